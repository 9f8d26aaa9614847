package net.minecraft;

/**
 * Stand-in for the game's entity (class_1297): a position, a size, and whether it is invisible
 * and what it is named. Its block position and bounding box follow from its position.
 */
public class class_1297 {
    private class_243 pos;
    private final double width;
    private final double height;
    private final boolean invisible;
    private final class_2561 customName;

    public class_1297(class_243 pos, double width, double height, boolean invisible, class_2561 customName) {
        this.pos = pos;
        this.width = width;
        this.height = height;
        this.invisible = invisible;
        this.customName = customName;
    }

    public void setPosition(class_243 pos) {
        this.pos = pos;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351),
                (int) Math.floor(pos.field_1350));
    }

    public class_238 method_5829() {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
                pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }

    public boolean method_5767() {
        return invisible;
    }

    public class_2561 method_5797() {
        return customName;
    }
}
