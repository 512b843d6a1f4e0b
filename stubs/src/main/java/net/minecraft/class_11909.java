package net.minecraft;

/**
 * Stand-in for the game's Click: the position (relative to the widget here) and the mouse button.
 */
public record class_11909(double comp_4798, double comp_4799, int button) {
}
