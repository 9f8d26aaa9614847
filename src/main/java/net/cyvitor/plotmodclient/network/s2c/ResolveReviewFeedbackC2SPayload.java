/*
 * Holds only ID, the class_2960 built from "plotmod" and "resolve_review_feedback"; never
 * instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class ResolveReviewFeedbackC2SPayload {
    public static final class_2960 ID = new class_2960("plotmod", "resolve_review_feedback");

    private ResolveReviewFeedbackC2SPayload() {
    }
}
