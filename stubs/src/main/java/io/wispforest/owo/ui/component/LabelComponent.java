package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseUIComponent;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import net.minecraft.class_2561;

/** Stand-in for owo-lib's LabelComponent: a text and its colour; width and alignment are ignored. */
public class LabelComponent extends BaseUIComponent {
    private class_2561 text;
    private Color color = Color.ofRgb(0xFFFFFF);

    protected LabelComponent(class_2561 text) {
        this.text = text;
    }

    public LabelComponent text(class_2561 text) {
        this.text = text;
        return this;
    }

    /** Host side: the current text. */
    public class_2561 text() {
        return text;
    }

    public LabelComponent color(Color color) {
        this.color = color;
        return this;
    }

    /** Host side: the current colour (opaque white until set). */
    public Color color() {
        return color;
    }

    public LabelComponent maxWidth(int maxWidth) {
        return this;
    }

    public LabelComponent horizontalTextAlignment(HorizontalAlignment alignment) {
        return this;
    }
}
