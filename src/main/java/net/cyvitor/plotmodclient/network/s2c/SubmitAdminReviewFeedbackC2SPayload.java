/*
 * Holds only ID, the class_2960 built from "plotmod" and "submit_admin_review_feedback"; the
 * private constructor prevents instances.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class SubmitAdminReviewFeedbackC2SPayload {
    public static final class_2960 ID = new class_2960("plotmod", "submit_admin_review_feedback");

    private SubmitAdminReviewFeedbackC2SPayload() {
    }
}
