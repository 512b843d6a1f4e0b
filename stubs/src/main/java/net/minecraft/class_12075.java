package net.minecraft;

/**
 * Stand-in for the game's CameraRenderState: empty.
 */
public class class_12075 {
}
