package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

/**
 * Stand-in for Fabric API's world render context: the camera and the matrix stack of the frame.
 */
public interface WorldRenderContext {
    class_4184 camera();

    class_4587 matrixStack();
}
