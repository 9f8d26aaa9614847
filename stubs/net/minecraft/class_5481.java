package net.minecraft;

/**
 * Stand-in for the game's ordered text (class_5481): one line of text, ready to draw.
 */
public final class class_5481 {
    final String text;

    class_5481(String text) {
        this.text = text;
    }
}
