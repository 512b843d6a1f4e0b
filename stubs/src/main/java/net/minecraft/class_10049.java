package net.minecraft;

/**
 * Stand-in for the game's PaintingEntityRenderState: the variant being drawn.
 */
public class class_10049 {
    public class_1535 field_53497;
}
