package net.minecraft;

/**
 * Stand-in for the game's text (class_2561).
 */
public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    default class_5481 method_30937() {
        return new class_5481(getString());
    }
}
