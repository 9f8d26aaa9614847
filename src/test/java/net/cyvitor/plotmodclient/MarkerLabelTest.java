/*
 * Checks the text labels drawn over review marker stands in the world. Each test feeds a
 * review_thread_data packet and sets the world, the player and named stands through Play's
 * commands. It then runs one frame and keeps only the label lines.
 */
package net.cyvitor.plotmodclient;

import static net.cyvitor.plotmodclient.Play.entry;
import static net.cyvitor.plotmodclient.Play.run;
import static net.cyvitor.plotmodclient.Play.thread;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 3: review marker labels in the world. */
class MarkerLabelTest {
    @BeforeEach
    void reset() {
        Play.reset();
    }

    /**
     * Returns only the label lines printed by one frame, by remembering where Play.out ended
     * before the frame and reading from there.
     */
    private static List<String> labels() {
        int from = Play.out.size();
        run("frame");
        return Play.out.subList(from, Play.out.size()).stream().filter(line -> line.startsWith("label ")).toList();
    }

    @Test
    void aMarkerInThePlayersPlotShowsTheNewestAdminReply() {
        // The replies hold one owner reply at time 300 and admin follow-ups at 200 and 100. The
        // label shows "Newer", the admin text with the highest time, even though the owner's reply
        // is later. Its x and z offsets are the stand minus the player, 20 − 10 = 10.
        run(thread(entry(3, "Fix the roof", true, false,
                        "int:1 string:\"Owner said last\" long:300 int:2 string:\"Sam\" string:\"Newer\" long:200 string:\"Sam\" string:\"Older\" long:100")),
                "world plotmod:plots_64", "player 10 64 10", "stand review_marker_3 20 64 20");
        assertEquals(List.of("label \"Newer\" at +10.00 +1.80 +10.00 from the camera"), labels());
    }

    @Test
    void onlyMarkersOfKnownEntriesInThePlayersOwnPlotAndInRangeAreLabelled() {
        // Of these stands only the one at -72 64 -15 is expected to be labelled, at -72 − (-10) =
        // -62 and -15 − (-10) = -5. The rest use an unknown entry number, a non-numeric or empty
        // suffix, or positions the test expects skipped.
        run(thread(entry(1, "One", true, false, "int:0 int:0")), "world plotmod:plots_64", "player -10 64 -10",
                "stand review_marker_1 -72 64 -15",
                "stand review_marker_1 -8 64 -10",
                "stand review_marker_1 5 64 -10",
                "stand review_marker_1 -20 300 -20",
                "stand review_marker_9 -20 64 -20",
                "stand review_marker_x -20 64 -20",
                "stand review_marker_ -20 64 -20");
        assertEquals(List.of("label \"One\" at -62.00 +1.80 -5.00 from the camera"), labels());

        run("player -8 64 -10");
        assertEquals(List.of(), labels());

        run("world minecraft:overworld", "player 10 64 10", "stand review_marker_1 12 64 12");
        assertEquals(List.of(), labels());
    }

    @Test
    void aLabelPast60CharactersIsCutTo57AndDots() {
        String sixty = "x".repeat(60);
        String sixtyOne = "y".repeat(61);
        // A 60-character message is drawn whole; the 61-character one is cut to 57 characters plus
        // three dots, 60 in all.
        run(thread(entry(1, sixty, true, false, "int:0 int:0"), entry(2, sixtyOne, true, false, "int:0 int:0")),
                "world plotmod:plots_32", "player 1 64 1", "stand review_marker_1 2 64 1", "stand review_marker_2 3 64 1");
        assertEquals(List.of("label \"" + sixty + "\" at +1.00 +1.80 +0.00 from the camera",
                "label \"" + "y".repeat(57) + "...\" at +2.00 +1.80 +0.00 from the camera"), labels());
    }
}
