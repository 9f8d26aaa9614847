package net.minecraft;

/**
 * Stand-in for the game's block position (class_2338).
 */
public class class_2338 {
    private final int x;
    /**
     * Stores y but offers no getter for it, unlike the game's block position, which returns all
     * three coordinates.
     */
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10260() {
        return z;
    }
}
