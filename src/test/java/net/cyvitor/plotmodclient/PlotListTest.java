/*
 * Checks the owner's plot list, filled by a plot_list_data packet of names, worlds and two ints
 * per plot. Tests select plots by click or key, scroll, and check the teleport_to_plot packets in
 * Play.sent.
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

/** Job 12: the plot list. */
class PlotListTest {
    /**
     * Tower, the fourth plot, is not drawn until the list scrolls.
     */
    private static final String FOUR_PLOTS = "recv plotmod:plot_list_data int:4"
            + " string:\"Home\" string:\"plotmod:plots_64\" int:0 int:0"
            + " string:\"Farm\" string:\"plotmod:plots_32\" int:1 int:-2"
            + " string:\"Shop\" string:\"plotmod:plots_128\" int:-1 int:4"
            + " string:\"Tower\" string:\"plotmod:plots_64\" int:3 int:3";

    @BeforeEach
    void reset() {
        Play.reset();
    }

    @Test
    void enterOrTeleportSendsTheSelectedPlotTheListScrollsAndEscapeCloses() {
        run(FOUR_PLOTS);
        assertTrue(shows("Your Plots") && shows("World: plotmod:plots_64"));
        // Home is selected on open, so key 257 sends it; clicking Farm selects it, and key 335
        // sends it too.
        run("key 257");
        click("Farm");
        run("key 335");
        assertFalse(shows("Tower"));
        run("scroll -1", "scroll -1");
        // After two scrolls the third drawn Teleport is Tower's.
        click("Teleport", 2);
        run("key 256");
        assertNull(Play.host.client.field_1755);
        assertEquals(List.of("send plotmod:teleport_to_plot string:\"plotmod:plots_64\" int:0 int:0",
                "send plotmod:teleport_to_plot string:\"plotmod:plots_32\" int:1 int:-2",
                "send plotmod:teleport_to_plot string:\"plotmod:plots_64\" int:3 int:3"), sent());
    }

    @Test
    void aClickBelowTheListReachesNoHiddenCard() {
        // The fourth card's Teleport button lies below the list, under the footer.
        run(FOUR_PLOTS, "click 320 236");
        assertEquals(List.of(), sent());
    }

    @Test
    void selectionStopsAtTheEndsAndAnEmptyListSendsNothing() {
        // Key 265 on Home leaves it selected, and four presses of 264 stop on Tower, the last
        // plot, so the two sends are Home and Tower.
        run(FOUR_PLOTS, "key 265", "key 257", "key 264", "key 264", "key 264", "key 264", "key 257");
        // With an empty list key 257 sends nothing and the empty message is drawn.
        run("recv plotmod:plot_list_data int:0", "key 257");
        assertTrue(shows("You do not own any plots."));
        assertEquals(List.of("send plotmod:teleport_to_plot string:\"plotmod:plots_64\" int:0 int:0",
                "send plotmod:teleport_to_plot string:\"plotmod:plots_64\" int:3 int:3"), sent());
    }
}
