package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseUIComponent;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.Sizing;

/** Stand-in for owo-lib's BoxComponent: a sized box with a colour; fill is ignored. */
public class BoxComponent extends BaseUIComponent {
    private Color color = Color.ofArgb(0);

    protected BoxComponent(Sizing horizontalSizing, Sizing verticalSizing) {
        horizontalSizing().set(horizontalSizing);
        verticalSizing().set(verticalSizing);
    }

    public BoxComponent fill(boolean fill) {
        return this;
    }

    public BoxComponent color(Color color) {
        this.color = color;
        return this;
    }

    /** Host side: the colour (transparent 0 until set). */
    public Color color() {
        return color;
    }
}
