package net.minecraft;

/**
 * Stand-in for the game's buffer builder storage (class_4599).
 */
public class class_4599 {
    private final class_4597.class_4598 entityVertexConsumers = new class_4597.class_4598();

    public class_4597.class_4598 method_23000() {
        return entityVertexConsumers;
    }
}
