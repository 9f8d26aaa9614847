package net.cyvitor.plotmodclient;

import java.util.ArrayList;
import java.util.List;

import net.cyvitor.plotmodclient.screen.ReviewScreenData;
import standin.Host;
import standin.Server;

/**
 * Drives the mod through the stand-in host, as the README's start does: one host per test run,
 * started from fabric.mod.json, and a fresh client state for each test.
 */
final class Play {
    static final List<String> out = new ArrayList<>();
    static final Host host = start();
    static final List<String> startOutput = List.copyOf(out);

    private Play() {
    }

    private static Host start() {
        try {
            return new Host(out::add);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** No screen, an empty overworld with the player in it, the first window size. */
    static void reset() {
        host.client.method_1507(null);
        run("size 427 240", "world minecraft:overworld", "player 0.5 64 0.5");
        ReviewScreenData.clear();
        Server.received.clear();
        out.clear();
    }

    static void run(String... lines) {
        for (String line : lines) {
            host.run(line);
        }
    }

    /** What the mod sent to the server since the test began. */
    static List<String> sent() {
        return Server.received;
    }

    /** The text and textures drawn by one render of the current screen. */
    static List<String> render() {
        int from = out.size();
        host.run("render");
        return List.copyOf(out.subList(from, out.size()));
    }

    static boolean shows(String text) {
        return render().stream().anyMatch(line -> line.startsWith("text ") && line.endsWith(" \"" + text + "\""));
    }

    /** Clicks the middle of the index-th text drawn as exactly this label. */
    static void click(String label, int index) {
        String[] drawn = render().stream()
                .filter(line -> line.startsWith("text ") && line.endsWith(" \"" + label + "\""))
                .toList().get(index).split(" ");
        String[] at = drawn[1].split(",");
        String[] size = drawn[2].split("x");
        run("click " + (Integer.parseInt(at[0]) + Integer.parseInt(size[0]) / 2) + " "
                + (Integer.parseInt(at[1]) + Integer.parseInt(size[1]) / 2));
    }

    static void click(String label) {
        click(label, 0);
    }

    /**
     * A review_thread_data packet for the plot "Spawn Plot" with these entries, each made by
     * {@link #entry}.
     */
    static String thread(String... entries) {
        return "recv plotmod:review_thread_data string:\"Spawn Plot\" int:" + entries.length + " " + String.join(" ", entries);
    }

    /**
     * One unresolved entry by Alex; replies holds the counted owner replies and admin follow-ups,
     * such as {@code int:0 int:0}.
     */
    static String entry(int number, String message, boolean hasMarker, boolean markerHidden, String replies) {
        return "int:" + number + " string:\"Alex\" string:\"" + message + "\" bool:false long:0 string:\"\" bool:"
                + hasMarker + " bool:" + markerHidden + " " + replies;
    }
}
