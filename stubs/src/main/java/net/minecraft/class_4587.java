package net.minecraft;

/**
 * Stand-in for the game's MatrixStack: empty.
 */
public class class_4587 {
}
