package net.minecraft;

/**
 * Stand-in for the game's text style (class_2583); only boldness is kept.
 */
public class class_2583 {
    private final boolean bold;

    class_2583(boolean bold) {
        this.bold = bold;
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(Boolean.TRUE.equals(bold));
    }
}
