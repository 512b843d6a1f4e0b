package net.minecraft;

/**
 * Stand-in for the game's KeyInput: GLFW key code, scancode and modifiers (Ctrl is 2).
 */
public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
