/*
 * Keeps review state in static fields shared across the client: ReviewScreen reads plotName,
 * adminMode and entries on every frame and click. ReviewScreen does not read the other fields or
 * requestEntries. clear() puts every field back to its starting value and empties both lists.
 */
package net.cyvitor.plotmodclient.screen;

import java.util.ArrayList;
import java.util.List;

public final class ReviewScreenData {

    public static String plotName = "Plot Review";
    public static boolean adminMode = false;
    public static boolean readyForReview = false;
    public static long lastAutoSyncTime = 0L;
    public static String newFeedbackPlotName = "";
    /**
     * The list is final, so updates must change its contents in place. Its order is the order in
     * which ReviewScreen lays out, draws and hit-tests cards.
     */
    public static final List<ReviewEntry> entries = new ArrayList<>();
    public static final List<RequestEntry> requestEntries = new ArrayList<>();

    private ReviewScreenData() {
    }

    /**
     * Resets the fields to the same values their declarations give.
     */
    public static void clear() {
        plotName = "Plot Review";
        adminMode = false;
        readyForReview = false;
        lastAutoSyncTime = 0L;
        newFeedbackPlotName = "";
        entries.clear();
        requestEntries.clear();
    }

    /**
     * A plot review request held as fixed values: a world ID, grid coordinates, names, status text
     * and two state flags.
     */
    public static final class RequestEntry {
        private final String worldId;

        private final int gridX;
        private final int gridZ;
        private final String plotName;
        private final String ownerName;
        private final String status;
        private final String activeReviewerName;
        private final boolean waitingForReview;
        private final boolean inProgress;

        public RequestEntry(
                String worldId,
                int gridX,
                int gridZ,
                String plotName,
                String ownerName,
                String status,
                String activeReviewerName,
                boolean waitingForReview,
                boolean inProgress
        ) {
            this.worldId = worldId;
            this.gridX = gridX;
            this.gridZ = gridZ;
            this.plotName = plotName;
            this.ownerName = ownerName;
            this.status = status;
            // The only field that is null-checked: a missing reviewer name is stored as an empty
            // string, while the other strings are kept as given.
            this.activeReviewerName = activeReviewerName == null ? "" : activeReviewerName;
            this.waitingForReview = waitingForReview;
            this.inProgress = inProgress;
        }

        public String getWorldId() {
            return worldId;
        }

        public int getGridX() {
            return gridX;
        }

        public int getGridZ() {
            return gridZ;
        }

        public String getPlotName() {
            return plotName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getStatus() {
            return status;
        }

        public String getActiveReviewerName() {
            return activeReviewerName;
        }

        public boolean isWaitingForReview() {
            return waitingForReview;
        }

        public boolean isInProgress() {
            return inProgress;
        }
    }
}
