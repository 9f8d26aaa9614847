/*
 * Checks the three request grids, admin, reviewer and owner, each opened by its own packet and
 * filled by the same admin_plot_requests_data packet. The helpers build that packet from tiles.
 * Each tile has a world, two ints, a name, the owner Steve, a status, an empty string, and the
 * waiting and in-progress flags. Tests check what is drawn, scrolling, the Info and TP commands,
 * and each tile's status colour and label.
 */
package net.cyvitor.plotmodclient;

import static net.cyvitor.plotmodclient.Play.click;
import static net.cyvitor.plotmodclient.Play.run;
import static net.cyvitor.plotmodclient.Play.sent;
import static net.cyvitor.plotmodclient.Play.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 8, 9 and 10: the admin, reviewer and owner request grids. */
class PlotRequestsTest {
    @BeforeEach
    void reset() {
        Play.reset();
    }

    private static String requests(String... tiles) {
        return "recv plotmod:admin_plot_requests_data int:" + tiles.length + " " + String.join(" ", tiles);
    }

    /**
     * Every tile uses plotmod:plots_64 at 2 -3, so the Info and TP commands below end in those
     * values.
     */
    private static String tile(String name, String status, boolean waiting, boolean inProgress) {
        return "string:\"plotmod:plots_64\" int:2 int:-3 string:\"" + name + "\" string:\"Steve\" string:\"" + status
                + "\" string:\"\" bool:" + waiting + " bool:" + inProgress;
    }

    @Test
    void adminGridShowsTheRequestsScrollsAndInfoOrTpAsksTheServer() {
        run("recv plotmod:open_admin_plot_requests_ui",
                requests(IntStream.range(0, 24).mapToObj(i -> tile("Plot " + i, "New Request", true, false)).toArray(String[]::new)));
        assertTrue(shows("Plot Review Requests"));
        assertTrue(shows("Plot 0") && shows("Steve") && shows("New Request"));
        assertFalse(shows("Plot 23"));
        click("Info");
        click("TP");
        run("scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1");
        assertTrue(shows("Plot 23"));
        // Info asks for the view command and TP for the tp command, both with the tile's world and
        // ints.
        assertEquals(List.of("command \"admin plot requests view plotmod:plots_64 2 -3\"",
                "command \"admin plot requests tp plotmod:plots_64 2 -3\""), sent());
    }

    @Test
    void aClickAboveOrBelowTheListReachesNoHiddenTile() {
        List<String> tiles = IntStream.range(0, 24).mapToObj(i -> tile("Plot " + i, "", true, false)).toList();
        for (String grid : List.of("open_admin_plot_requests_ui", "open_reviewer_plot_requests_ui", "open_owner_plot_requests_ui")) {
            // Below the panel lie the buttons of row 5; once scrolled, those of row 1 lie in the title.
            run("recv plotmod:" + grid, requests(tiles.toArray(String[]::new)), "click 60 236", "click 362 236");
            run("scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "click 60 11", "click 362 11");
            assertEquals(List.of(), sent(), grid);
        }
    }

    @Test
    void reviewerGridSendsTheAdminRequestCommands() {
        run("recv plotmod:open_reviewer_plot_requests_ui", requests(tile("North", "", true, false)));
        assertTrue(shows("Available Plot Requests") && shows("North"));
        click("Info");
        click("TP");
        assertEquals(List.of("command \"admin plot requests view plotmod:plots_64 2 -3\"",
                "command \"admin plot requests tp plotmod:plots_64 2 -3\""), sent());
    }

    @Test
    void ownerGridViewsHistoryByCellAndTeleportsByName() {
        run("recv plotmod:open_owner_plot_requests_ui", requests(tile("North Farm", "", true, false)));
        assertTrue(shows("Your Plot Requests") && shows("North Farm"));
        click("Info");
        click("TP");
        // The owner grid differs: Info asks for the plot's history by world and ints, and TP
        // teleports by the plot's name.
        assertEquals(List.of("command \"plot history view plotmod:plots_64 2 -3\"", "command \"plot tp North Farm\""), sent());
    }

    @Test
    void statusWordsComeBeforeTheFlagsForColourAndLabelAndLongTextIsTrimmed() {
        // Tile A's status, padded with spaces, is trimmed, and its words win over its in-progress
        // flag. With no status, both flags give In Progress, waiting alone a shortened waiting
        // label, and neither Open. Tiles D and F share a colour.
        String data = requests(tile("A very long plot name here", " Completed ", false, true),
                tile("B", "Reviewer replied", false, false), tile("C", "Owner Replied", false, false),
                tile("D", "New request", false, false), tile("E", "", true, true), tile("F", "", true, false),
                tile("G", "", false, false));
        List<String> colours = List.of("#FF6EE16E", "#FF5CCFFF", "#FFFF5C5C", "#FFE5CF57", "#FFC06CFF", "#FFE5CF57", "#FFFFFFFF");
        List<String> labels = List.of("Completed", "Reviewer replied", "Owner Replied", "New request", "In Progress",
                "Waiting for R...", "Open");
        for (String grid : List.of("open_admin_plot_requests_ui", "open_reviewer_plot_requests_ui", "open_owner_plot_requests_ui")) {
            run("recv plotmod:" + grid, data);
            List<String> drawn = new ArrayList<>();
            // Renders the open screen once into a drawing context that records each drawn line
            // into drawn.
            Play.host.client.field_1755.method_25394(new class_332(drawn::add), 0, 0, 0);
            List<String> dots = drawn.stream().filter(line -> line.startsWith("fill ") && line.contains(" 1x1 "))
                    .map(line -> line.substring(line.lastIndexOf(' ') + 1)).toList();
            for (int i = 0; i < colours.size(); i++) {
                // Taking every 29th one-pixel fill relies on each tile drawing the same 29
                // one-pixel fills, with its status colour at the first.
                assertEquals(colours.get(i), dots.get(i * 29), grid + " tile " + i);
                assertTrue(shows(labels.get(i)), grid + " " + labels.get(i));
            }
            // The long name is cut to "A very long plot" plus three dots.
            assertTrue(shows("A very long plot..."), grid);
        }
    }
}
