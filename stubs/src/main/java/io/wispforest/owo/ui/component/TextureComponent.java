package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseUIComponent;
import net.minecraft.class_2960;

/** Stand-in for owo-lib's TextureComponent: the texture id and region it was given; nothing is drawn. */
public class TextureComponent extends BaseUIComponent {
    private final class_2960 texture;
    private final int u;
    private final int v;
    private final int regionWidth;
    private final int regionHeight;
    private final int textureWidth;
    private final int textureHeight;

    protected TextureComponent(class_2960 texture, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    /** Host side: the texture id. */
    public class_2960 texture() {
        return texture;
    }

    /** Host side: the region's left edge in the texture. */
    public int u() {
        return u;
    }

    /** Host side: the region's top edge in the texture. */
    public int v() {
        return v;
    }

    /** Host side: the region's width. */
    public int regionWidth() {
        return regionWidth;
    }

    /** Host side: the region's height. */
    public int regionHeight() {
        return regionHeight;
    }

    /** Host side: the whole texture's width. */
    public int textureWidth() {
        return textureWidth;
    }

    /** Host side: the whole texture's height. */
    public int textureHeight() {
        return textureHeight;
    }
}
