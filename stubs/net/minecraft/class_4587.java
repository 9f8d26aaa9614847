package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Stand-in for the game's matrix stack (class_4587), on JOML's matrices.
 */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().matrix)));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().matrix.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().matrix.scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        stack.peek().matrix.rotate(rotation);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    /**
     * Holds only the position matrix; the game's entry also keeps a normal matrix, which scale and
     * rotate update.
     */
    public static final class class_4665 {
        private final Matrix4f matrix;

        class_4665(Matrix4f matrix) {
            this.matrix = matrix;
        }

        public Matrix4f method_23761() {
            return matrix;
        }
    }
}
