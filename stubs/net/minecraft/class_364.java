package net.minecraft;

/**
 * Stand-in for the game's GUI element (class_364): what takes clicks, keys and typed characters,
 * and can hold the focus.
 */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    void method_25365(boolean focused);

    boolean method_25370();
}
