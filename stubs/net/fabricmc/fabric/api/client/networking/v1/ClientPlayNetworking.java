package net.fabricmc.fabric.api.client.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import standin.Server;

/**
 * Stand-in for Fabric API's client networking. It keeps the receiver registered for each channel,
 * so that a packet from the game's server reaches it, and hands what the mod sends to the
 * stand-in for the game's server.
 */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new LinkedHashMap<>();

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static Set<class_2960> getGlobalReceivers() {
        return Set.copyOf(RECEIVERS.keySet());
    }

    public static void send(class_2960 channel, class_2540 buf) {
        Server.receive(("send " + channel + " " + buf).trim());
    }

    /**
     * Stand-in only: a packet from the game's server on the channel. Returns false when no
     * receiver is registered for it.
     */
    public static boolean receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null) {
            return false;
        }
        class_310 client = class_310.method_1551();
        handler.receive(client, client.field_1724.field_3944, buf, new PacketSender() {
        });
        return true;
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
