package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.base.BaseUIComponent;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.UIComponent;
import java.util.List;

/** Stand-in for owo-lib's ScrollContainer: wraps one child; no scrolling. */
public class ScrollContainer<C extends UIComponent> extends BaseUIComponent {
    private final C child;

    protected ScrollContainer(Sizing horizontalSizing, Sizing verticalSizing, C child) {
        horizontalSizing().set(horizontalSizing);
        verticalSizing().set(verticalSizing);
        this.child = child;
    }

    public ScrollContainer<C> scrollbar(Scrollbar scrollbar) {
        return this;
    }

    @Override
    public List<UIComponent> children() {
        return List.of(child);
    }

    /** Stand-in for the scrollbar style; only the vanilla one exists. */
    public static final class Scrollbar {
        private Scrollbar() {
        }

        public static Scrollbar vanilla() {
            return new Scrollbar();
        }
    }
}
