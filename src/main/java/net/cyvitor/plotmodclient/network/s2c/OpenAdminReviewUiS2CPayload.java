/*
 * Holds only ID, the class_2960 built from "plotmod" and "open_admin_review_ui"; never
 * instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class OpenAdminReviewUiS2CPayload {
    public static final class_2960 ID = new class_2960("plotmod", "open_admin_review_ui");

    private OpenAdminReviewUiS2CPayload() {
    }
}
