/*
 * Holds only ID, the class_2960 built from "plotmod" and "admin_plot_requests_data"; never
 * instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class AdminPlotRequestsDataS2CPayload {
    public static final class_2960 ID = new class_2960("plotmod", "admin_plot_requests_data");

    private AdminPlotRequestsDataS2CPayload() {
    }
}
