package net.minecraft;

/**
 * Stand-in for the game's OrderedRenderCommandQueue: empty.
 */
public class class_11659 {
}
