/*
 * Position changes only through moveTo; unlike owo-lib, no parent or layout pass ever places a
 * component.
 */
package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.core.AnimatableProperty;
import io.wispforest.owo.ui.core.EventSource;
import io.wispforest.owo.ui.core.OwoUIGraphics;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.UIComponent;
import java.util.List;
import net.minecraft.class_11909;

/** Stand-in for owo-lib's BaseUIComponent: position, sizing and mouse events; no layout. */
public abstract class BaseUIComponent implements UIComponent {
    private int x;
    private int y;
    private final AnimatableProperty<Sizing> horizontalSizing = new AnimatableProperty<>(Sizing.content());
    private final AnimatableProperty<Sizing> verticalSizing = new AnimatableProperty<>(Sizing.content());
    private final EventSource<EventSource.MouseDown> mouseDown = new EventSource<>();
    private final EventSource<EventSource.MouseEnter> mouseEnter = new EventSource<>();
    private final EventSource<EventSource.MouseLeave> mouseLeave = new EventSource<>();

    protected BaseUIComponent() {
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    /** Host side: places the component (nothing else does). */
    public void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public AnimatableProperty<Sizing> horizontalSizing() {
        return horizontalSizing;
    }

    public AnimatableProperty<Sizing> verticalSizing() {
        return verticalSizing;
    }

    public EventSource<EventSource.MouseDown> mouseDown() {
        return mouseDown;
    }

    public EventSource<EventSource.MouseEnter> mouseEnter() {
        return mouseEnter;
    }

    public EventSource<EventSource.MouseLeave> mouseLeave() {
        return mouseLeave;
    }

    public boolean canFocus(UIComponent.FocusSource source) {
        return false;
    }

    public void draw(OwoUIGraphics graphics, int mouseX, int mouseY, float partialTicks, float delta) {
    }

    /** Runs every mouseDown listener; true when at least one took the click. */
    public boolean onMouseDown(class_11909 click, boolean doubleClick) {
        boolean taken = false;
        for (EventSource.MouseDown listener : List.copyOf(mouseDown.listeners())) {
            taken |= listener.onMouseDown(click, doubleClick);
        }
        return taken;
    }

    /**
     * Returns false and fires nothing, whereas owo-lib's base component hands mouse-up, drag and
     * scroll to event streams of their own.
     */
    public boolean onMouseUp(class_11909 click) {
        return false;
    }

    public boolean onMouseDrag(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean onMouseScroll(double mouseX, double mouseY, double amount) {
        return false;
    }
}
