package net.minecraft;

/**
 * Stand-in for the game's client (class_310): the current screen, world, player and text
 * renderer, and the window's size in GUI pixels.
 */
public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_327 field_1772;
    public class_437 field_1755;
    public int windowWidth = 427;
    public int windowHeight = 240;
    private final class_4599 bufferBuilders = new class_4599();

    public class_310(class_327 textRenderer) {
        this.field_1772 = textRenderer;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * Closes the current screen and opens the given one, if any, at the window's size.
     */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, windowWidth, windowHeight);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }
}
