package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's text field (class_342). While focused it keeps typed text up to its
 * maximum length and deletes the last character on Backspace; a click inside it focuses it.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }
        method_25365(true);
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Appends at the end; the game's field inserts at the cursor, replacing any selection.
        if (!method_25370() || chr < 32 || chr == 127 || text.length() >= maxLength) {
            return false;
        }
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || keyCode != GLFW.GLFW_KEY_BACKSPACE) {
            return false;
        }
        if (!text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        }
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The game's field also draws its border and cursor; this stub draws only the text.
        if (!text.isEmpty()) {
            context.method_27535(textRenderer, class_2561.method_43470(text), x + 4, y + (height - 8) / 2, 0xE0E0E0);
        }
    }
}
