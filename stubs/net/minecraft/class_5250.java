package net.minecraft;

import java.util.function.UnaryOperator;

/**
 * Stand-in for the game's mutable text (class_5250): a literal string and its style.
 */
public class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = new class_2583(false);

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        this.style = styleUpdater.apply(this.style);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
