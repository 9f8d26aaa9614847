/*
 * Checks the admin's new feedback form, opened by an open_admin_new_feedback_ui packet carrying
 * the plot name. It covers typed lines, Submit, Cancel and key 256, and the chat commands that
 * Submit sends.
 */
package net.cyvitor.plotmodclient;

import static net.cyvitor.plotmodclient.Play.click;
import static net.cyvitor.plotmodclient.Play.run;
import static net.cyvitor.plotmodclient.Play.sent;
import static net.cyvitor.plotmodclient.Play.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 11: the admin's new feedback form. */
class NewFeedbackTest {
    @BeforeEach
    void reset() {
        Play.reset();
    }

    @Test
    void typedLinesAreSubmittedAsAdminFeedbackAndEscapeCloses() {
        // Key 257 starts a new line and key 259 removes the last character, so "World" becomes
        // "Worl". Submit joins the lines with a space and also sends a bare admin feedback
        // command.
        run("recv plotmod:open_admin_new_feedback_ui string:\"North Plot\"", "type Hello", "key 257", "type World", "key 259");
        assertTrue(shows("Plot: North Plot") && shows("Hello") && shows("Worl"));
        click("Submit");
        assertEquals(List.of("command \"admin feedback Hello Worl\"", "command \"admin feedback\""), sent());
        run("key 256");
        assertNull(Play.host.client.field_1755);
    }

    @Test
    void textStopsWhereTheCommandIsFull() {
        run("recv plotmod:open_admin_new_feedback_ui string:\"North Plot\"", "type " + "x".repeat(300));
        click("Submit");
        // Of the 300 characters only 241 are kept, so the quoted command, "admin feedback " (15
        // characters) plus the text, is 256 characters long.
        assertEquals(List.of("command \"admin feedback " + "x".repeat(241) + "\"", "command \"admin feedback\""), sent());
    }

    @Test
    void blankTextSendsNothingTypingOutsideTheBoxIsIgnoredAndCancelCloses() {
        run("recv plotmod:open_admin_new_feedback_ui string:\"North Plot\"", "type   ", "key 257");
        click("Submit");
        // After the click at 5 5 the box no longer takes typing, so "Lost" is never drawn.
        run("click 5 5", "type Lost");
        assertFalse(shows("Lost"));
        click("Cancel");
        assertNull(Play.host.client.field_1755);
        assertEquals(List.of(), sent());
    }
}
