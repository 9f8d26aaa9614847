package net.cyvitor.plotmodclient;

import static net.cyvitor.plotmodclient.Play.click;
import static net.cyvitor.plotmodclient.Play.entry;
import static net.cyvitor.plotmodclient.Play.run;
import static net.cyvitor.plotmodclient.Play.sent;
import static net.cyvitor.plotmodclient.Play.shows;
import static net.cyvitor.plotmodclient.Play.thread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 7: the admin review screen. */
class AdminReviewTest {
    @BeforeEach
    void reset() {
        Play.reset();
    }

    @Test
    void eachDrawnCardButtonSendsWhatItsLabelSaysInNarrowAndFullWindows() {
        // Both widths are tried: 350 as a narrow window and 427 as the size Play.reset sets. The
        // reset inside the loop empties the sent list, so the second pass is checked on its own.
        for (int width : new int[] {350, 427}) {
            Play.reset();
            run("size " + width + " 240", "recv plotmod:open_admin_review_ui",
                    thread(entry(5, "Fix the roof", true, false, "int:0 int:0")));
            click("TP");
            click("Hide Marker");
            click("Delete");
            click("Resolve");
            click("Select");
            run("type Looks good");
            click("Send Reply");
            // After Send Reply the box holds only the new text, since the second reply goes out as
            // "Thanks" alone; key 257 sends it to the same entry.
            run("type Thanks", "key 257");
            // Hide Marker is the one action that goes out as a chat command; the others are
            // plotmod packets carrying the entry number 5.
            assertEquals(List.of("send plotmod:goto_admin_review_marker int:5",
                    "command \"admin plot review hidemarker 5\"",
                    "send plotmod:delete_review_feedback int:5",
                    "send plotmod:resolve_review_feedback int:5",
                    "send plotmod:submit_admin_review_feedback int:5 string:\"Looks good\"",
                    "send plotmod:submit_admin_review_feedback int:5 string:\"Thanks\""), sent(), "width " + width);
        }
    }

    @Test
    void cardButtonsBelowTheListTakeNoClickAndSelectKeepsTheTypedReply() {
        run("recv plotmod:open_admin_review_ui", thread(entry(7, "Roof", true, false, "int:0 int:0"),
                entry(8, "Windows", true, false, "int:0 int:0"), entry(9, "Door", true, false, "int:0 int:0")));
        // Card 8's buttons lie below the list, beside the hint line.
        run("click 80 185", "click 150 185", "click 210 185", "click 270 185", "click 340 185");
        assertTrue(shows("Click Select on a feedback entry to reply"));
        run("click 100 215", "type Half typed");
        // Text typed before any card is chosen survives clicking Select on entry 7, and the
        // following key 257 sends it to that entry.
        click("Select");
        run("key 257");
        assertEquals(List.of("send plotmod:submit_admin_review_feedback int:7 string:\"Half typed\""), sent());
    }

    @Test
    void showMarkerRespawnsAHiddenMarkerAndAnEntryWithoutOneSendsNothing() {
        run("recv plotmod:open_admin_review_ui",
                thread(entry(1, "Hidden", true, true, "int:0 int:0"), entry(2, "None", false, false, "int:0 int:0")));
        click("Show Marker");
        // Entry 1 is hidden, so its button reads Show Marker. Any Hide Marker drawn after these
        // scrolls belongs to entry 2, which has no marker and so sends nothing.
        run("scroll -1", "scroll -1", "scroll -1", "scroll -1");
        click("Hide Marker");
        assertEquals(List.of("command \"admin plot review respawnmarker 1\""), sent());
    }

    @Test
    void backIsShownOnlyWhenOpenedFromARequestGrid() {
        run("recv plotmod:open_admin_review_ui");
        assertFalse(shows("Back"));
        run("key 256");
        // Opened with no grid before it, key 256 closes the screen and sends nothing.
        assertNull(Play.host.client.field_1755);
        assertEquals(List.of(), sent());

        for (String grid : new String[] {"open_admin_plot_requests_ui", "open_reviewer_plot_requests_ui"}) {
            run("recv plotmod:" + grid, "recv plotmod:open_admin_review_ui");
            assertTrue(shows("Back"), grid);
        }
        // The list below expects two requests commands from these escapes and the Back click, and
        // no other sends.
        run("key 256", "recv plotmod:open_admin_plot_requests_ui", "recv plotmod:open_admin_review_ui");
        click("Back");
        run("recv plotmod:open_admin_review_ui", "key 256");
        assertEquals(List.of("command \"admin plot requests\"", "command \"admin plot requests\""), sent());
    }
}
