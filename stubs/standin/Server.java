package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the game's server: it keeps, in order, each packet and chat command the mod sends
 * it, and tells the listener of each as it comes.
 */
public final class Server {
    public static final List<String> received = new ArrayList<>();
    public static Consumer<String> listener = line -> {
    };

    private Server() {
    }

    public static void receive(String line) {
        received.add(line);
        listener.accept(line);
    }
}
