/*
 * Holds only ID, the class_2960 built from "plotmod" and "review_thread_data"; never instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class ReviewThreadDataS2CPayload {
    public static final class_2960 ID = new class_2960("plotmod", "review_thread_data");

    private ReviewThreadDataS2CPayload() {
    }
}
