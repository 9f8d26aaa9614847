package net.minecraft;

/**
 * Stand-in for the game's client player (class_746), with its network handler.
 */
public class class_746 extends class_1297 {
    public final class_634 field_3944;

    public class_746(class_634 networkHandler, class_243 pos) {
        super(pos, 0.6, 1.8, false, null);
        this.field_3944 = networkHandler;
    }
}
