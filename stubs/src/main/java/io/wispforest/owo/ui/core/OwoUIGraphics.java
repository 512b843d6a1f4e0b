package io.wispforest.owo.ui.core;

import net.minecraft.class_332;

/** Stand-in for owo-lib's OwoUIGraphics: the game's draw context, nothing added. */
public class OwoUIGraphics extends class_332 {
    public OwoUIGraphics(int width, int height) {
        super(width, height);
    }
}
