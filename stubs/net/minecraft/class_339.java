package net.minecraft;

/**
 * Stand-in for the game's clickable widget (class_339): a focusable rectangle with a message.
 */
public abstract class class_339 implements class_364, class_4068 {
    protected int x;
    protected final int y;
    protected int width;
    protected final int height;
    protected final class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    protected boolean isMouseOver(double mouseX, double mouseY) {
        // Only the rectangle is checked; the game's widget also requires it to be active and
        // visible.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }
}
