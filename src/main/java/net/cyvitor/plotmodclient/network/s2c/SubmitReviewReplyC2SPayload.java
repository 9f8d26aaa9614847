/*
 * Holds only ID, the class_2960 built from "plotmod" and "submit_review_reply"; never
 * instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class SubmitReviewReplyC2SPayload {
    public static final class_2960 ID = new class_2960("plotmod", "submit_review_reply");

    private SubmitReviewReplyC2SPayload() {
    }
}
