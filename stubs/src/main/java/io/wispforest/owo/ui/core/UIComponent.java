package io.wispforest.owo.ui.core;

import java.util.List;

/** Stand-in for owo-lib's UIComponent: a node in the UI tree. */
public interface UIComponent {
    enum FocusSource { MOUSE_CLICK, KEYBOARD_CYCLE }

    /** Host side: the direct children, in order (none by default). */
    default List<UIComponent> children() {
        return List.of();
    }
}
