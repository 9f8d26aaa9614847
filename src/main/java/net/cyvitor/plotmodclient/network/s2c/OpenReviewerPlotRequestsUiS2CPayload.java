/*
 * Holds only ID, the class_2960 built from "plotmod" and "open_reviewer_plot_requests_ui"; the
 * private constructor prevents instances.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class OpenReviewerPlotRequestsUiS2CPayload {
    public static final class_2960 ID = new class_2960("plotmod", "open_reviewer_plot_requests_ui");

    private OpenReviewerPlotRequestsUiS2CPayload() {
    }
}
