/*
 * Registers client-side receivers for server-to-client packets that open the plot review and plot
 * request screens, or that fill the shared ReviewScreenData state those screens show. Each
 * receiver decodes its payload fields in the networking callback. It then hands screen switches
 * and state writes to the client thread through client.execute. The open-review handlers set
 * adminMode, and the review thread data handler later reads it to label owner replies. Those
 * labels therefore depend on which open packet arrived last.
 */
package net.cyvitor.plotmodclient.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.cyvitor.plotmodclient.network.s2c.AdminPlotRequestsDataS2CPayload;
import net.cyvitor.plotmodclient.network.s2c.OpenAdminNewFeedbackUiS2CPayload;
import net.cyvitor.plotmodclient.network.s2c.OpenAdminPlotRequestsUiS2CPayload;
import net.cyvitor.plotmodclient.network.s2c.OpenAdminReviewUiS2CPayload;
import net.cyvitor.plotmodclient.network.s2c.OpenOwnerPlotRequestsUiS2CPayload;
import net.cyvitor.plotmodclient.network.s2c.OpenReviewUiS2CPayload;
import net.cyvitor.plotmodclient.network.s2c.OpenReviewerPlotRequestsUiS2CPayload;
import net.cyvitor.plotmodclient.network.s2c.PlotListDataS2CPayload;
import net.cyvitor.plotmodclient.network.s2c.ReviewThreadDataS2CPayload;
import net.cyvitor.plotmodclient.screen.AdminNewFeedbackScreen;
import net.cyvitor.plotmodclient.screen.AdminPlotRequestsScreen;
import net.cyvitor.plotmodclient.screen.AdminReviewScreen;
import net.cyvitor.plotmodclient.screen.OwnerPlotRequestsScreen;
import net.cyvitor.plotmodclient.screen.OwnerReviewScreen;
import net.cyvitor.plotmodclient.screen.PlotListScreen;
import net.cyvitor.plotmodclient.screen.ReviewEntry;
import net.cyvitor.plotmodclient.screen.ReviewScreenData;
import net.cyvitor.plotmodclient.screen.ReviewerPlotRequestsScreen;

public final class ClientPacketHandlers {
    /**
     * The private constructor blocks instantiation; the class only exposes the static register
     * method.
     */
    private ClientPacketHandlers() {}

    /**
     * Must run once at client startup, before any of these packets arrive; each payload ID gets
     * one global receiver, and the open-screen receivers read nothing from the buffer.
     */
    public static void register() {
        // --- OpenReviewUiS2CPayload → open owner review screen ---
        ClientPlayNetworking.registerGlobalReceiver(OpenReviewUiS2CPayload.ID,
                (client, handler, buf, responseSender) -> client.execute(() -> {
                    // Clearing first means the owner review screen starts without entries from an
                    // earlier plot; the review thread data receiver below fills them in.
                    ReviewScreenData.clear();
                    ReviewScreenData.adminMode = false;
                    client.method_1507(new OwnerReviewScreen());
                }));

        // --- OpenAdminReviewUiS2CPayload → open admin review screen ---
        ClientPlayNetworking.registerGlobalReceiver(OpenAdminReviewUiS2CPayload.ID,
                (client, handler, buf, responseSender) -> client.execute(() -> {
                    // Admin mode makes the review thread data receiver label owner replies as Plot
                    // Owner instead of You.
                    ReviewScreenData.clear();
                    ReviewScreenData.adminMode = true;
                    // The current screen is checked before method_1507 replaces it, so the flag
                    // records whether the admin came from either plot requests list; checking
                    // after the switch would always see the new AdminReviewScreen and yield false.
                    AdminReviewScreen.setOpenedFromPlotRequests(
                            client.field_1755 instanceof AdminPlotRequestsScreen
                                    || client.field_1755 instanceof ReviewerPlotRequestsScreen
                    );
                    client.method_1507(new AdminReviewScreen());
                }));

        // --- OpenAdminPlotRequestsUiS2CPayload → open admin plot requests screen ---
        ClientPlayNetworking.registerGlobalReceiver(OpenAdminPlotRequestsUiS2CPayload.ID,
                (client, handler, buf, responseSender) -> client.execute(() -> {
                    // Clears review state before opening; the request list itself is filled by the
                    // admin plot requests data receiver below.
                    ReviewScreenData.clear();
                    client.method_1507(new AdminPlotRequestsScreen());
                }));

        // --- OpenOwnerPlotRequestsUiS2CPayload → open owner plot requests screen ---
        ClientPlayNetworking.registerGlobalReceiver(OpenOwnerPlotRequestsUiS2CPayload.ID,
                (client, handler, buf, responseSender) -> client.execute(() -> {
                    ReviewScreenData.clear();
                    client.method_1507(new OwnerPlotRequestsScreen());
                }));

        // --- OpenReviewerPlotRequestsUiS2CPayload → open reviewer plot requests screen ---
        ClientPlayNetworking.registerGlobalReceiver(OpenReviewerPlotRequestsUiS2CPayload.ID,
                (client, handler, buf, responseSender) -> client.execute(() -> {
                    ReviewScreenData.clear();
                    client.method_1507(new ReviewerPlotRequestsScreen());
                }));

        // --- OpenAdminNewFeedbackUiS2CPayload → open admin new-feedback form ---
        ClientPlayNetworking.registerGlobalReceiver(OpenAdminNewFeedbackUiS2CPayload.ID,
                (client, handler, buf, responseSender) -> {
                    // The plot name is read in the networking callback and captured for the
                    // client-thread task; a null read becomes an empty string.
                    String plotName = buf.method_19772();
                    client.execute(() -> {
                        ReviewScreenData.newFeedbackPlotName = plotName != null ? plotName : "";
                        client.method_1507(new AdminNewFeedbackScreen());
                    });
                });

        // --- AdminPlotRequestsDataS2CPayload → populate admin plot requests list ---
        ClientPlayNetworking.registerGlobalReceiver(AdminPlotRequestsDataS2CPayload.ID,
                (client, handler, buf, responseSender) -> {
                    // Each entry is read in a fixed order (world, grid X, grid Z, plot name,
                    // owner, status, active reviewer, then two flags), which must match the
                    // sender's write order or every later field is misread.
                    int count = buf.readInt();
                    List<ReviewScreenData.RequestEntry> newEntries = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        String worldId = buf.method_19772();
                        int gridX = buf.readInt();
                        int gridZ = buf.readInt();
                        String plotName = buf.method_19772();
                        String ownerName = buf.method_19772();
                        String status = buf.method_19772();
                        String activeReviewerName = buf.method_19772();
                        boolean waitingForReview = buf.readBoolean();
                        boolean inProgress = buf.readBoolean();
                        newEntries.add(new ReviewScreenData.RequestEntry(
                                worldId,
                                gridX,
                                gridZ,
                                plotName,
                                ownerName,
                                status,
                                activeReviewerName,
                                waitingForReview,
                                inProgress
                        ));
                    }
                    // Running clear then addAll on the client thread swaps in the whole list in
                    // one task; a count of zero leaves the list empty.
                    client.execute(() -> {
                        ReviewScreenData.requestEntries.clear();
                        ReviewScreenData.requestEntries.addAll(newEntries);
                    });
                });

        // --- PlotListDataS2CPayload → open plot list screen ---
        ClientPlayNetworking.registerGlobalReceiver(PlotListDataS2CPayload.ID,
                (client, handler, buf, responseSender) -> {
                    // Each entry is plot name, world, grid X, grid Z, an order that differs from
                    // the request entries above, where the world comes first.
                    int count = buf.readInt();
                    List<PlotListScreen.PlotListEntry> entries = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        String plotName = buf.method_19772();
                        String worldId = buf.method_19772();
                        int gridX = buf.readInt();
                        int gridZ = buf.readInt();
                        entries.add(new PlotListScreen.PlotListEntry(plotName, worldId, gridX, gridZ));
                    }
                    client.execute(() -> {
                        // Opens a fresh screen with the decoded list every time, even when the
                        // list is empty.
                        client.method_1507(new PlotListScreen(entries));
                    });
                });

        // --- ReviewThreadDataS2CPayload → populate review list ---
        ClientPlayNetworking.registerGlobalReceiver(ReviewThreadDataS2CPayload.ID,
                (client, handler, buf, responseSender) -> {
                    // Payload layout is the plot name and an entry count, then for each entry its
                    // fixed fields, an owner reply list and an admin follow-up list, each list
                    // prefixed by its own count.
                    String plotName = buf.method_19772();
                    int count = buf.readInt();
                    List<ReviewEntry> newEntries = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        int number = buf.readInt();
                        String reviewerName = buf.method_19772();
                        String message = buf.method_19772();
                        boolean resolved = buf.readBoolean();
                        long resolvedTimestamp = buf.readLong();
                        String resolvedBy = buf.method_19772();
                        boolean hasMarker = buf.readBoolean();
                        boolean markerHidden = buf.readBoolean();
                        // Owner replies and admin follow-ups are collected into this one list and
                        // then ordered by timestamp.
                        List<ReviewEntry.ThreadMessage> threadMessages = new ArrayList<>();
                        int replyCount = buf.readInt();
                        for (int j = 0; j < replyCount; j++) {
                            String reply = buf.method_19772();
                            long timestamp = buf.readLong();
                            // Owner replies carry no sender name; the label is set on the client
                            // thread below, where adminMode is written.
                            threadMessages.add(new ReviewEntry.ThreadMessage(
                                    false,
                                    null,
                                    reply != null ? reply : "",
                                    timestamp
                            ));
                        }
                        // Admin follow-ups carry a sender name; a null or blank one is shown as
                        // Admin.
                        int adminFollowupCount = buf.readInt();
                        for (int j = 0; j < adminFollowupCount; j++) {
                            String senderName = buf.method_19772();
                            String followupMessage = buf.method_19772();
                            long timestamp = buf.readLong();
                            threadMessages.add(new ReviewEntry.ThreadMessage(
                                    true,
                                    senderName != null && !senderName.isBlank() ? senderName : "Admin",
                                    followupMessage != null ? followupMessage : "",
                                    timestamp
                            ));
                        }
                        // List.sort is stable, so on equal timestamps owner replies stay ahead of
                        // follow-ups; for example, replies at 100 and 300 with a follow-up at 200
                        // end up ordered 100 reply, 200 admin, 300 reply.
                        threadMessages.sort((a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));
                        newEntries.add(new ReviewEntry(number, reviewerName, message, resolved, resolvedTimestamp, resolvedBy, hasMarker, markerHidden, threadMessages));
                    }
                    client.execute(() -> {
                        // adminMode is captured before clear and written back after it, so the
                        // mode set by the last open review packet is kept across the reset.
                        boolean adminMode = ReviewScreenData.adminMode;
                        ReviewScreenData.clear();
                        ReviewScreenData.adminMode = adminMode;
                        for (ReviewEntry entry : newEntries) {
                            // Owner replies get their label here: Plot Owner when viewing as
                            // admin, You otherwise, while admin messages pass through unchanged;
                            // this relies on the thread list being mutable, as the ArrayList built
                            // above is.
                            entry.getThreadMessages().replaceAll(m -> m.isAdmin() ? m : new ReviewEntry.ThreadMessage(
                                    false, adminMode ? "Plot Owner" : "You", m.getMessage(), m.getTimestamp()));
                        }
                        ReviewScreenData.plotName = plotName;
                        // Records when this sync arrived, in epoch milliseconds.
                        ReviewScreenData.lastAutoSyncTime = System.currentTimeMillis();
                        // Entries are appended after clear, so the list holds only this packet's
                        // entries in the server's order.
                        ReviewScreenData.entries.addAll(newEntries);
                    });
                });
    }
}
