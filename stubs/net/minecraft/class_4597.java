package net.minecraft;

/**
 * Stand-in for the game's vertex consumer provider (class_4597). The stand-in text renderer
 * prints text as it is drawn, so there is nothing left to flush.
 */
public interface class_4597 {
    class class_4598 implements class_4597 {
        public void method_22993() {
        }
    }
}
