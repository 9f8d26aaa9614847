package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in for the game's text renderer (class_327). Every character is the same width, lines
 * wrap at spaces (a word too long for a line is cut), and text drawn in the world is printed with
 * its position relative to the camera.
 */
public class class_327 {
    /** Width of every character, in GUI pixels. */
    public static final int CHAR_WIDTH = 6;

    private final Consumer<String> out;

    public class_327(Consumer<String> out) {
        this.out = out;
    }

    public int method_1727(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.text);
    }

    public List<class_5481> method_1728(class_2561 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        String line = null;
        for (String word : text.getString().split(" ", -1)) {
            String joined = line == null ? word : line + " " + word;
            if (line != null && joined.length() > maxChars) {
                lines.add(new class_5481(line));
                joined = word;
            }
            while (joined.length() > maxChars) {
                lines.add(new class_5481(joined.substring(0, maxChars)));
                joined = joined.substring(maxChars);
            }
            line = joined;
        }
        lines.add(new class_5481(line));
        return lines;
    }

    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        Vector3f at = matrix.getTranslation(new Vector3f());
        out.accept(String.format("label %s at %+.2f %+.2f %+.2f from the camera",
                class_2540.quote(text.text), at.x, at.y, at.z));
        return (int) x + method_1727(text.text);
    }

    public enum class_6415 {
        field_33994
    }
}
