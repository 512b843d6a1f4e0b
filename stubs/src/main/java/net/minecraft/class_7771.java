package net.minecraft;

/**
 * Stand-in for the game's SpriteDimensions: width and height.
 */
public record class_7771(int width, int height) {
}
