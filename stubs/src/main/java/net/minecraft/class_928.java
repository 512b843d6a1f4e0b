package net.minecraft;

/**
 * Stand-in for the game's PaintingEntityRenderer: renders nothing.
 */
public class class_928 {
    /** Renders a painting; draws nothing here. */
    public void method_4075(class_10049 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
    }
}
