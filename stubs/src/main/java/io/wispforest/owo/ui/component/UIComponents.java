/*
 * Each factory only calls the stub constructor, so its components lack owo-lib's drawing and
 * layout.
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Sizing;
import java.util.function.Consumer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/** Stand-in for owo-lib's UIComponents: factories for the leaf components. */
public final class UIComponents {
    private UIComponents() {
    }

    public static LabelComponent label(class_2561 text) {
        return new LabelComponent(text);
    }

    public static ButtonComponent button(class_2561 message, Consumer<ButtonComponent> onPress) {
        return new ButtonComponent(message, onPress);
    }

    /** The text is in place before anyone can subscribe to onChanged. */
    public static TextBoxComponent textBox(Sizing horizontalSizing, String text) {
        return new TextBoxComponent(horizontalSizing, text);
    }

    public static BoxComponent box(Sizing horizontalSizing, Sizing verticalSizing) {
        return new BoxComponent(horizontalSizing, verticalSizing);
    }

    public static TextureComponent texture(class_2960 texture, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        return new TextureComponent(texture, u, v, regionWidth, regionHeight, textureWidth, textureHeight);
    }
}
