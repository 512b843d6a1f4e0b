package net.minecraft;

/**
 * Stand-in for the game's InputUtil: only the input type enum.
 */
public final class class_3675 {
    private class_3675() {
    }

    /** The kind of input a key code belongs to; field_1668 is keyboard key codes. */
    public enum class_307 {
        field_1668
    }
}
