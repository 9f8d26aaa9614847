package net.minecraft;

/**
 * Stand-in for the game's armor stand (class_1531).
 */
public class class_1531 extends class_1297 {
    public class_1531(class_243 pos, boolean invisible, class_2561 customName) {
        super(pos, 0.5, 1.975, invisible, customName);
    }
}
