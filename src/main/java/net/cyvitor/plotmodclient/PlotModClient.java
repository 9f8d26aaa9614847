package net.cyvitor.plotmodclient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.cyvitor.plotmodclient.network.ClientPacketHandlers;
import net.cyvitor.plotmodclient.network.s2c.HelloC2SPayload;
import net.cyvitor.plotmodclient.screen.ReviewEntry;
import net.cyvitor.plotmodclient.screen.ReviewScreenData;
import net.minecraft.class_1531;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/**
 * Client-side initializer. Registers the client packet handlers, the join
 * handshake and the review marker text renderer.
 */
public class PlotModClient implements ClientModInitializer {

    // Width of the road between neighbouring plots
    private static final int ROAD_SIZE = 8;

    @Override
    public void onInitializeClient() {
        ClientPacketHandlers.register();

        // Say hello to the server once connected
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // The hello carries no body, so only its channel id reaches the server.
            class_2540 buf = PacketByteBufs.empty();
            ClientPlayNetworking.send(HelloC2SPayload.ID, buf);
        });

        // Show the latest admin reply (or the original feedback) above each
        // review marker in the plot the player is standing in.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            class_310 client = class_310.method_1551();
            if (client.field_1687 == null || client.field_1724 == null) return;
            // With no review entries loaded no stand can match, so the world query is skipped
            // entirely.
            if (ReviewScreenData.entries.isEmpty()) return;

            class_243 cameraPos = context.camera().method_19326();
            class_4587 matrices = context.matrixStack();
            class_327 textRenderer = client.field_1772;

            // Candidates are stands within 128 blocks of the player whose name is "review_marker_"
            // followed by a feedback number.
            for (class_1531 armorStand : client.field_1687.method_8390(class_1531.class,
                    client.field_1724.method_5829().method_1014(128.0),
                    stand -> stand.method_5767() && stand.method_5797() != null
                            && stand.method_5797().getString().startsWith("review_marker_"))) {
                // A marker is labelled only when it and the player share a plot; markers in other
                // plots or on roads stay bare.
                if (!isInSamePlot(client, armorStand)) continue;

                String name = armorStand.method_5797().getString();
                int feedbackNumber;
                try {
                    // Names like "review_marker_abc" or a bare prefix fail to parse and are
                    // skipped without ending the render pass.
                    feedbackNumber = Integer.parseInt(name.substring("review_marker_".length()));
                } catch (Exception e) {
                    continue;
                }

                ReviewEntry matchingEntry = ReviewScreenData.entries.stream()
                        .filter(entry -> entry.getNumber() == feedbackNumber)
                        .findFirst()
                        .orElse(null);
                if (matchingEntry == null) continue;

                // Falls back to the original feedback, then takes the last admin message. Thread
                // messages are sorted by timestamp on receipt, so that is the newest admin reply.
                String latestText = matchingEntry.getMessage();
                if (matchingEntry.getThreadMessages() != null) {
                    for (ReviewEntry.ThreadMessage message : matchingEntry.getThreadMessages()) {
                        if (message.isAdmin()) {
                            latestText = message.getMessage();
                        }
                    }
                }
                if (latestText == null || latestText.isBlank()) continue;

                // Keeps 57 characters plus "..." so the label is exactly 60 characters.
                if (latestText.length() > 60) {
                    latestText = latestText.substring(0, 57) + "...";
                }

                // The label sits 1.8 blocks above the stand's position.
                class_243 pos = armorStand.method_19538().method_1031(0.0, 1.8, 0.0);
                matrices.method_22903();
                // Offsets are relative to the camera because the matrix stack is camera-relative
                // here.
                matrices.method_22904(pos.field_1352 - cameraPos.field_1352,
                        pos.field_1351 - cameraPos.field_1351,
                        pos.field_1350 - cameraPos.field_1350);
                matrices.method_22907(context.camera().method_23767());
                // 0.025 scales text units down to world size; negating X and Y mirrors the axes so
                // the text is not upside down and reversed.
                matrices.method_22905(-0.025F, -0.025F, 0.025F);

                // Center the text horizontally over the marker
                float x = -textRenderer.method_1727(latestText) / 2.0F;
                class_4597.class_4598 consumers = client.method_22940().method_23000();
                textRenderer.method_22942(class_2561.method_43470(latestText).method_30937(), x, 0.0F, 0xFFFFFF,
                        true, matrices.method_23760().method_23761(), consumers,
                        class_327.class_6415.field_33994, 0, 0xF000F0);
                // Draws this label now, while its transform is still pushed.
                consumers.method_22993();
                // Pairs with the push above; every pass that pushes must pop or the stack grows
                // per marker.
                matrices.method_22909();
            }
        });
    }

    /**
     * Returns {@code true} if both the player and the armor stand marker stand
     * are inside the same plot cell. Requires positions to be inside the square
     * plot footprint and share the same world-grid cell.
     */
    private static boolean isInSamePlot(class_310 mc, class_1531 marker) {
        if (mc.field_1687 == null || mc.field_1724 == null) return false;

        String worldId = mc.field_1687.method_27983().method_29177().toString();
        int plotSize = getPlotSizeForWorld(worldId);
        if (plotSize <= 0) return false;

        // Cells repeat every plot plus road. For plots_64 the cell is 72 wide: local 0..63 is
        // plot, 64..71 is road.
        int cellOffset = plotSize + ROAD_SIZE;
        class_2338 playerPos = mc.field_1724.method_24515();
        class_2338 markerPos = marker.method_24515();

        // Both must be inside the square plot footprint
        if (!isInsidePlot(worldId, playerPos.method_10263(), playerPos.method_10260())) return false;
        if (!isInsidePlot(worldId, markerPos.method_10263(), markerPos.method_10260())) return false;

        // Must be in the same grid cell
        int pGridX = Math.floorDiv(playerPos.method_10263(), cellOffset);
        int pGridZ = Math.floorDiv(playerPos.method_10260(), cellOffset);
        int mGridX = Math.floorDiv(markerPos.method_10263(), cellOffset);
        int mGridZ = Math.floorDiv(markerPos.method_10260(), cellOffset);
        return pGridX == mGridX && pGridZ == mGridZ;
    }

    /**
     * Returns {@code true} if the given world/x/z coordinate falls inside the
     * square plot footprint based on its local (mod-cell) position.
     */
    private static boolean isInsidePlot(String worldId, int x, int z) {
        int plotSize = getPlotSizeForWorld(worldId);
        if (plotSize <= 0) return false;

        int cellOffset = plotSize + ROAD_SIZE;
        // floorMod keeps local positions in 0..cellOffset-1 even for negative input: x = -1 gives
        // 71, which is road.
        int localX = Math.floorMod(x, cellOffset);
        int localZ = Math.floorMod(z, cellOffset);
        return localX < plotSize && localZ < plotSize;
    }

    /**
     * Plot size comes from the world id; any other world gives -1, which callers treat as having
     * no plots.
     */
    private static int getPlotSizeForWorld(String worldId) {
        return switch (worldId) {
            case "plotmod:plots_32"     -> 32;
            case "plotmod:plots_64"     -> 64;
            case "plotmod:plots_128"    -> 128;
            default                     -> -1;
        };
    }
}
