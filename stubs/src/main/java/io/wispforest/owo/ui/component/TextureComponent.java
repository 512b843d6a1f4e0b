package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseUIComponent;
import net.minecraft.class_2960;

/** Stand-in for owo-lib's TextureComponent: a component in place of a texture region; nothing is drawn. */
public class TextureComponent extends BaseUIComponent {
    protected TextureComponent(class_2960 texture, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }
}
