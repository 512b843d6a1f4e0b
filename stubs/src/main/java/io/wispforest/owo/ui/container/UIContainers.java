/*
 * Because the stub FlowLayout drops its algorithm, both flow factories here give layouts that
 * behave the same.
 */
package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.UIComponent;

/** Stand-in for owo-lib's UIContainers: factories for flows and the vertical scroll. */
public final class UIContainers {
    private UIContainers() {
    }

    public static FlowLayout verticalFlow(Sizing horizontalSizing, Sizing verticalSizing) {
        return new FlowLayout(horizontalSizing, verticalSizing, FlowLayout.Algorithm.VERTICAL);
    }

    public static FlowLayout horizontalFlow(Sizing horizontalSizing, Sizing verticalSizing) {
        return new FlowLayout(horizontalSizing, verticalSizing, FlowLayout.Algorithm.HORIZONTAL);
    }

    public static <C extends UIComponent> ScrollContainer<C> verticalScroll(Sizing horizontalSizing, Sizing verticalSizing, C child) {
        return new ScrollContainer<>(horizontalSizing, verticalSizing, child);
    }
}
