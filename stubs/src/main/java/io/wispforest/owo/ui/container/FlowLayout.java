/*
 * Children are kept in the order they are added, with no layout. The constructor drops its
 * algorithm, so vertical and horizontal flows behave alike, unlike owo-lib, which arranges
 * children by it.
 */
package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.base.BaseUIComponent;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.UIComponent;
import io.wispforest.owo.ui.core.VerticalAlignment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for owo-lib's FlowLayout: an ordered child list and a surface; gap, padding and alignment are ignored. */
public class FlowLayout extends BaseUIComponent {
    public enum Algorithm { VERTICAL, HORIZONTAL }

    private final List<UIComponent> children = new ArrayList<>();
    private Surface surface = Surface.BLANK;

    public FlowLayout(Sizing horizontalSizing, Sizing verticalSizing, Algorithm algorithm) {
        horizontalSizing().set(horizontalSizing);
        verticalSizing().set(verticalSizing);
    }

    public FlowLayout child(UIComponent child) {
        children.add(child);
        return this;
    }

    public FlowLayout clearChildren() {
        children.clear();
        return this;
    }

    @Override
    public List<UIComponent> children() {
        return Collections.unmodifiableList(children);
    }

    public FlowLayout gap(int gap) {
        return this;
    }

    public FlowLayout padding(Insets padding) {
        return this;
    }

    public FlowLayout surface(Surface surface) {
        this.surface = surface;
        return this;
    }

    public Surface surface() {
        return surface;
    }

    public FlowLayout horizontalAlignment(HorizontalAlignment alignment) {
        return this;
    }

    public FlowLayout verticalAlignment(VerticalAlignment alignment) {
        return this;
    }
}
