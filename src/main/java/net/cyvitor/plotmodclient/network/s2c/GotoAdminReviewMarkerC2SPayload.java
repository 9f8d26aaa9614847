/*
 * Holds only ID, the class_2960 built from "plotmod" and "goto_admin_review_marker"; never
 * instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class GotoAdminReviewMarkerC2SPayload {
    public static final class_2960 ID = new class_2960("plotmod", "goto_admin_review_marker");

    private GotoAdminReviewMarkerC2SPayload() {
    }
}
