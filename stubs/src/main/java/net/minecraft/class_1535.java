package net.minecraft;

/**
 * Stand-in for the game's PaintingVariant: its asset id.
 */
public record class_1535(class_2960 comp_2672) {
}
