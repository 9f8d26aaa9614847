/*
 * Holds only ID, the class_2960 built from "plotmod" and "hello"; never instantiated.
 */
package net.cyvitor.plotmodclient.network.s2c;

import net.minecraft.class_2960;

public final class HelloC2SPayload {
    public static final class_2960 ID = new class_2960("plotmod", "hello");

    private HelloC2SPayload() {
    }
}
