package net.minecraft;

import java.util.function.Consumer;

import org.joml.Vector3f;

/**
 * Stand-in for the game's draw context (class_332). It puts nothing on a screen: each text,
 * texture and fill drawn is printed with its position and size in GUI pixels, after the matrix
 * stack, and what lies wholly outside the scissor area is left out. A texture that is not on the
 * classpath is said to be missing, as the game warns of one.
 */
public class class_332 {
    private final Consumer<String> out;
    private final class_4587 matrices = new class_4587();
    private int[] scissor;

    public class_332(Consumer<String> out) {
        this.out = out;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        boolean found = class_332.class.getResource("/assets/" + texture.namespace + "/" + texture.path) != null;
        print("texture", x, y, width, height, texture + (found ? "" : " MISSING"));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print("fill", x1, y1, x2 - x1, y2 - y1, String.format("#%08X", color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_51430(textRenderer, text.method_30937(), x, y, color, true);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        int width = textRenderer.method_1727(text.text);
        print("text", x, y, width, 8, class_2540.quote(text.text));
        return x + width;
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        this.scissor = new int[] {x1, y1, x2, y2};
    }

    public void method_44380() {
        this.scissor = null;
    }

    private void print(String kind, float x, float y, float width, float height, String what) {
        Vector3f from = matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0));
        Vector3f to = matrices.method_23760().method_23761().transformPosition(new Vector3f(x + width, y + height, 0));
        if (scissor != null && (to.x <= scissor[0] || from.x >= scissor[2] || to.y <= scissor[1] || from.y >= scissor[3])) {
            return;
        }
        out.accept(String.format("%s %d,%d %dx%d %s", kind, Math.round(from.x), Math.round(from.y),
                Math.round(to.x - from.x), Math.round(to.y - from.y), what));
    }
}
