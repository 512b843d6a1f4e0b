package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/**
 * Stand-in for Fabric API's KeyBindingHelper: registers key bindings with the game.
 */
public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** Registers the binding and returns it. */
    public static class_304 registerKeyBinding(class_304 binding) {
        class_304.register(binding);
        return binding;
    }
}
