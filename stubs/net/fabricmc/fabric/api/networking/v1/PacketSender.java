package net.fabricmc.fabric.api.networking.v1;

/**
 * Stand-in for Fabric API's packet sender, which the mod is handed but never uses.
 */
public interface PacketSender {
}
