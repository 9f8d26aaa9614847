package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1531;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import org.joml.Quaternionf;

/**
 * Stand-in host: plays the game's and Fabric Loader's part so that the mod can be started and
 * used here. It creates the client entrypoint named in fabric.mod.json and calls it, joins a
 * world, and then takes one line at a time of what the game's server sends and what the player
 * does, printing the screens that open, what the mod sends to the server, and what it draws.
 */
public final class Host {
    private final Consumer<String> out;
    public final class_310 client;
    private class_437 shownScreen;
    private int mouseX;
    private int mouseY;

    public Host(Consumer<String> out) throws ReflectiveOperationException, IOException {
        this.out = out;
        Server.listener = out;
        client = new class_310(new class_327(out));
        client.field_1687 = new class_638(new class_2960("minecraft", "overworld"));
        client.field_1724 = new class_746(new class_634(), new class_243(0.5, 64, 0.5));

        String entrypoint = clientEntrypoint();
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        out.accept("started " + entrypoint);
        // The packet sender handed to JOIN listeners is empty, whereas the game's can send packets
        // to the server.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.field_1724.field_3944, new PacketSender() {
        }, client);
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line);
        }
    }

    private static String clientEntrypoint() throws IOException {
        try (InputStream in = Host.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) {
                throw new IOException("no fabric.mod.json on the classpath");
            }
            // Takes only the first string of the "client" array; Fabric Loader runs every client
            // entrypoint listed and also accepts entries written as objects with a value key.
            Matcher client = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!client.find()) {
                throw new IOException("fabric.mod.json names no client entrypoint");
            }
            return client.group(1);
        }
    }

    /**
     * Does what one line says: a packet from the server, something the player does on the
     * current screen, or a change to the world.
     */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "recv" -> receive(fields(line.trim()));
                case "size" -> {
                    client.windowWidth = Integer.parseInt(words[1]);
                    client.windowHeight = Integer.parseInt(words[2]);
                    if (client.field_1755 != null) {
                        client.field_1755.method_25423(client, client.windowWidth, client.windowHeight);
                    }
                }
                case "click" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    screen().method_25402(mouseX, mouseY, 0);
                }
                case "key" -> screen().method_25404(Integer.parseInt(words[1]), 0, 0);
                case "type" -> {
                    for (char chr : line.replaceFirst("^\\s*type ?", "").toCharArray()) {
                        screen().method_25400(chr, 0);
                    }
                }
                case "scroll" -> screen().method_25401(mouseX, mouseY, Double.parseDouble(words[1]));
                case "render" -> screen().method_25394(new class_332(drawn -> {
                    // Fills (panels, borders, dots) would bury the text and textures.
                    if (!drawn.startsWith("fill")) {
                        out.accept(drawn);
                    }
                }), mouseX, mouseY, 0);
                case "world" -> client.field_1687 = new class_638(identifier(words[1]));
                case "player" -> client.field_1724.setPosition(position(words, 1));
                case "stand" -> client.field_1687.addEntity(
                        new class_1531(position(words, 2), true, class_2561.method_43470(words[1])));
                case "frame" -> frame();
                default -> out.accept("not understood: " + line);
            }
        } catch (RuntimeException e) {
            out.accept("error: " + e);
        }
        if (client.field_1755 != shownScreen) {
            shownScreen = client.field_1755;
            out.accept("screen: " + (shownScreen == null ? "none" : shownScreen.getClass().getSimpleName()));
        }
    }

    private class_437 screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    /**
     * Writes the typed fields (int:5 long:0 bool:true string:"a b") into a buffer and hands it to
     * the receiver the mod registered for the channel.
     */
    private void receive(List<String> words) {
        class_2960 channel = identifier(words.get(1));
        class_2540 buf = PacketByteBufs.create();
        for (String field : words.subList(2, words.size())) {
            String value = field.substring(field.indexOf(':') + 1);
            switch (field.substring(0, Math.max(0, field.indexOf(':')))) {
                case "int" -> buf.writeInt(Integer.parseInt(value));
                case "long" -> buf.writeLong(Long.parseLong(value));
                case "bool" -> {
                    if (!value.equals("true") && !value.equals("false")) {
                        throw new IllegalArgumentException("not a bool: " + field);
                    }
                    buf.writeBoolean(Boolean.parseBoolean(value));
                }
                case "string" -> buf.method_10814(value);
                default -> throw new IllegalArgumentException("not a typed field: " + field);
            }
        }
        if (!ClientPlayNetworking.receive(channel, buf)) {
            out.accept("no receiver for " + channel);
        }
    }

    /**
     * Splits a line at spaces, keeping what stands in double quotes together, with the quotes
     * taken off and backslash escapes read as class_2540 writes them.
     */
    private static List<String> fields(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char chr = line.charAt(i);
            if (quoted && chr == '\\' && i + 1 < line.length()) {
                char next = line.charAt(++i);
                word.append(next == 'n' ? '\n' : next);
            } else if (chr == '"') {
                quoted = !quoted;
            } else if (chr == ' ' && !quoted) {
                if (!word.isEmpty()) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            } else {
                word.append(chr);
            }
        }
        if (quoted) {
            throw new IllegalArgumentException("a quote is not closed");
        }
        if (!word.isEmpty()) {
            words.add(word.toString());
        }
        return words;
    }

    private static class_2960 identifier(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    private static class_243 position(String[] words, int from) {
        return new class_243(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    /**
     * One world render: the mod's AFTER_ENTITIES listeners run with a camera at the player.
     */
    private void frame() {
        // The camera sits at the player's feet with no rotation, whereas the game's first-person
        // camera sits at eye height and turns with the player.
        class_4184 camera = new class_4184(client.field_1724.method_19538(), new Quaternionf());
        class_4587 matrices = new class_4587();
        // Only AFTER_ENTITIES fires, and the context gives only the camera and matrix stack; a
        // game frame fires each world render event in turn, and its context also carries the tick
        // delta, the world and the vertex consumers.
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {
            @Override
            public class_4184 camera() {
                return camera;
            }

            @Override
            public class_4587 matrixStack() {
                return matrices;
            }
        });
    }
}
