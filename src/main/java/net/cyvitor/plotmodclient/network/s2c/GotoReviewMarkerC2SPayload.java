/*
 * Holds only ID, the class_2960 built from "plotmod" and "goto_review_marker"; never instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class GotoReviewMarkerC2SPayload {
    public static final class_2960 ID = new class_2960("plotmod", "goto_review_marker");

    private GotoReviewMarkerC2SPayload() {
    }
}
