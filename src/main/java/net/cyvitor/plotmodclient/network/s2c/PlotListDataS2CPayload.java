/*
 * Holds only ID, the class_2960 built from "plotmod" and "plot_list_data"; never instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class PlotListDataS2CPayload {
    public static final class_2960 ID = new class_2960("plotmod", "plot_list_data");

    private PlotListDataS2CPayload() {
    }
}
