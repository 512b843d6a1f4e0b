package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseUIComponent;
import io.wispforest.owo.ui.core.OwoUIGraphics;
import java.util.function.Consumer;
import net.minecraft.class_2561;

/** Stand-in for owo-lib's ButtonComponent: a label, a press action, a renderer, size and hover state. */
public class ButtonComponent extends BaseUIComponent {
    /** Draws a button. */
    @FunctionalInterface
    public interface Renderer {
        void draw(OwoUIGraphics graphics, ButtonComponent button, float delta);
    }

    private final class_2561 message;
    private final Consumer<ButtonComponent> onPress;
    private Renderer renderer;
    private boolean active = true;
    private boolean hovered;
    private int width;
    private int height = 20;

    protected ButtonComponent(class_2561 message, Consumer<ButtonComponent> onPress) {
        this.message = message;
        this.onPress = onPress;
        this.width = 6 * message.getString().length() + 8;
    }

    public ButtonComponent renderer(Renderer renderer) {
        this.renderer = renderer;
        return this;
    }

    public ButtonComponent textShadow(boolean textShadow) {
        return this;
    }

    public boolean active() {
        return active;
    }

    /** Host side: enables or disables the button. */
    public ButtonComponent active(boolean active) {
        this.active = active;
        return this;
    }

    public int method_46426() {
        return x();
    }

    public int method_46427() {
        return y();
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    /** Host side: sets the width and height. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean method_49606() {
        return hovered;
    }

    /** Host side: sets the hovered state. */
    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    /** Host side: the label. */
    public class_2561 getMessage() {
        return message;
    }

    /** Host side: presses the button, running its consumer with it. */
    public void onPress() {
        onPress.accept(this);
    }

    /** Host side: draws with the renderer, if any. */
    @Override
    public void draw(OwoUIGraphics graphics, int mouseX, int mouseY, float partialTicks, float delta) {
        if (renderer != null) renderer.draw(graphics, this, delta);
    }
}
