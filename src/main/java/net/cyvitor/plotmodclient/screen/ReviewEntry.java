/*
 * ReviewEntry holds one numbered entry: who wrote it, its text, whether and by whom it was
 * resolved and when, two marker flags, and a list of follow-up ThreadMessage values. Every field
 * is final and set once in the constructor, and the class has getters and no setters.
 * ThreadMessage is a likewise fixed record of one message with an admin flag, a sender, text and a
 * timestamp.
 */
package net.cyvitor.plotmodclient.screen;

import java.util.List;

public class ReviewEntry {
    private final int number;
    private final String reviewerName;
    private final String message;
    private final boolean resolved;
    private final long resolvedTimestamp;
    private final String resolvedBy;
    private final boolean hasMarker;
    private final boolean markerHidden;
    /**
     * The list is stored by reference, and getThreadMessages returns that same list, so callers
     * share it with whoever built the entry.
     */
    private final List<ThreadMessage> threadMessages;

    public ReviewEntry(int number, String reviewerName, String message, boolean resolved,
                       long resolvedTimestamp, String resolvedBy, boolean hasMarker,
                       boolean markerHidden, List<ThreadMessage> threadMessages) {
        this.number = number;
        this.reviewerName = reviewerName;
        this.message = message;
        this.resolved = resolved;
        this.resolvedTimestamp = resolvedTimestamp;
        // A null resolvedBy is stored as "", so getResolvedBy never returns null, while the other
        // strings are kept as given, null included.
        this.resolvedBy = resolvedBy == null ? "" : resolvedBy;
        this.hasMarker = hasMarker;
        this.markerHidden = markerHidden;
        this.threadMessages = threadMessages;
    }

    public int getNumber() {
        return number;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResolved() {
        return resolved;
    }

    public long getResolvedTimestamp() {
        return resolvedTimestamp;
    }

    public String getResolvedBy() {
        return resolvedBy;
    }

    public boolean hasMarker() {
        return hasMarker;
    }

    public boolean isMarkerHidden() {
        return markerHidden;
    }

    public List<ThreadMessage> getThreadMessages() {
        return threadMessages;
    }

    /**
     * Nothing here orders the messages by timestamp or checks the sender or text, so entries keep
     * whatever the caller passed in.
     */
    public static class ThreadMessage {
        private final boolean admin;
        private final String sender;
        private final String message;
        private final long timestamp;

        public ThreadMessage(boolean admin, String sender, String message, long timestamp) {
            this.admin = admin;
            this.sender = sender;
            this.message = message;
            this.timestamp = timestamp;
        }

        public boolean isAdmin() {
            return admin;
        }

        public String getSender() {
            return sender;
        }

        public String getMessage() {
            return message;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
