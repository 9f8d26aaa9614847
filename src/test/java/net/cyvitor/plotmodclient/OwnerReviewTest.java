/*
 * Checks the owner's review screen, opened by an open_review_ui packet and filled by
 * review_thread_data packets from Play.thread. A later data packet updates the open screen without
 * reopening it. Tests click drawn labels, type, scroll, resize and press keys, then compare
 * Play.sent and the texts from Play.render. Entries come from Play.entry, so each is by Alex and
 * carries the marker flags given.
 */
package net.cyvitor.plotmodclient;

import static net.cyvitor.plotmodclient.Play.click;
import static net.cyvitor.plotmodclient.Play.entry;
import static net.cyvitor.plotmodclient.Play.render;
import static net.cyvitor.plotmodclient.Play.run;
import static net.cyvitor.plotmodclient.Play.sent;
import static net.cyvitor.plotmodclient.Play.shows;
import static net.cyvitor.plotmodclient.Play.thread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.cyvitor.plotmodclient.screen.OwnerReviewScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 4, 5 and 6: the owner's review screen. */
class OwnerReviewTest {
    @BeforeEach
    void reset() {
        Play.reset();
    }

    /**
     * Returns the quoted part of each drawn text line, quotes included, so replies can be compared
     * by their order alone.
     */
    private static List<String> texts() {
        return render().stream().filter(line -> line.startsWith("text ")).map(line -> line.substring(line.indexOf('"'))).toList();
    }

    @Test
    void aReplyGoesToTheSelectedEntryByEnterOrSendAndTheListScrolls() {
        run("recv plotmod:open_review_ui",
                thread(entry(7, "Fix the roof", true, false, "int:0 int:0"), entry(8, "Add windows", true, false, "int:0 int:0")));
        assertInstanceOf(OwnerReviewScreen.class, Play.host.client.field_1755);
        assertTrue(shows("#7 - Alex"));
        click("Reply");
        run("type Done", "key 257");
        // Key 257 sends the reply to #7 and empties the box, which is why "Done" is no longer
        // drawn.
        assertFalse(shows("Done"));
        run("type Also done");
        click("Send Reply");

        // The opening quote keeps "Send Reply" out of this count, so exactly one card's Reply is
        // drawn before scrolling; three scrolls bring #8 into reach.
        assertEquals(1, render().stream().filter(line -> line.endsWith("\"Reply\"")).count());
        run("scroll -1", "scroll -1", "scroll -1");
        click("Reply");
        assertTrue(shows("Replying to #8 (Press Enter to send)"));
        assertEquals(List.of("send plotmod:submit_review_reply int:7 string:\"Done\"",
                "send plotmod:submit_review_reply int:7 string:\"Also done\""), sent());
    }

    @Test
    void aTypedReplyOutlivesAResize() {
        run("recv plotmod:open_review_ui", thread(entry(7, "Fix the roof", true, false, "int:0 int:0")));
        click("Reply");
        run("type Done", "size 500 300");
        click("Send Reply");
        assertEquals(List.of("send plotmod:submit_review_reply int:7 string:\"Done\""), sent());
    }

    @Test
    void cardButtonsBelowTheListTakeNoClick() {
        run("recv plotmod:open_review_ui", thread(entry(7, "Roof", true, false, "int:0 int:0"),
                entry(8, "Windows", true, false, "int:0 int:0"), entry(9, "Door", true, false, "int:0 int:0")));
        // Card 8's Marker and Reply lie below the list, beside the hint line.
        run("click 190 185", "click 320 185");
        assertTrue(shows("Click Reply on a feedback entry"));
        assertEquals(List.of(), sent());
    }

    @Test
    void ownerRepliesAndAdminFollowUpsAreMergedByTimeOwnerFirstOnATie() {
        run("recv plotmod:open_review_ui", thread(entry(1, "Roof", false, false,
                "int:1 string:\"Later\" long:300 int:1 string:\"Sam\" string:\"Earlier\" long:100")));
        // Owner replies carry a text and a time, and admin follow-ups an author, a text and a
        // time. With times 300 and 100 the admin reply comes first. Texts 5 to 8 are the two
        // labelled replies.
        assertEquals(List.of("\"Admin Reply:\"", "\"Earlier\"", "\"Your Reply:\"", "\"Later\""), texts().subList(5, 9));

        run(thread(entry(1, "Roof", false, false, "int:1 string:\"Mine\" long:5 int:1 string:\"Sam\" string:\"Theirs\" long:5")));
        // Both replies are at time 5, and the owner's reply is drawn first.
        assertEquals(List.of("\"Your Reply:\"", "\"Mine\"", "\"Admin Reply:\"", "\"Theirs\""), texts().subList(5, 9));
    }

    @Test
    void aBlankReplyOrNoSelectionSendsNothing() {
        String open = thread(entry(7, "Fix the roof", true, false, "int:0 int:0"));
        run("recv plotmod:open_review_ui", open);
        click("Reply");
        run("type    ", "key 257");

        // The reopened screen has no card chosen. After the click at 60 210 typing still reaches
        // the box, but neither key 257 nor Send Reply sends, and the text stays drawn.
        run("recv plotmod:open_review_ui", open, "click 60 210", "type No card chosen", "key 257");
        click("Send Reply");
        assertTrue(shows("No card chosen"));
        assertEquals(List.of(), sent());
    }

    @Test
    void markerTeleportsAndHideOrShowIsSentOnlyForAnEntryWithAMarker() {
        run("recv plotmod:open_review_ui", thread(entry(3, "Shown", true, false, "int:0 int:0")));
        click("Marker");
        click("Hide Marker");
        // This data packet marks entry 3's marker hidden, so its button reads Show Marker and
        // sends the show command.
        run(thread(entry(3, "Hidden", true, true, "int:0 int:0")));
        click("Show Marker");
        run(thread(entry(4, "No marker", false, false, "int:0 int:0")));
        // Entry 4 has no marker, so its Hide Marker sends nothing.
        click("Hide Marker");
        assertEquals(List.of("send plotmod:goto_review_marker int:3", "command \"plot review hide 3\"",
                "command \"plot review show 3\""), sent());
    }

    @Test
    void readyIsSentOnceThenTheScreenWaitsOnStaffAndEscapeLeavesForHistory() {
        run("recv plotmod:open_review_ui");
        assertTrue(shows("Status: In Progress"));
        click("Ready");
        // The second Ready click sends nothing, and the button is then drawn with the disabled
        // texture.
        click("Ready");
        assertTrue(shows("Status: Waiting on Staff"));
        assertTrue(render().stream().anyMatch(line -> line.endsWith("textures/gui/button_ready_disabled.png")));
        // Key 256 leaves the screen by sending the plot history command.
        run("key 256");
        assertEquals(List.of("command \"plot review ready\"", "command \"plot history\""), sent());
    }
}
