package io.ixrevex.paintorize.client.gui.theme;

import io.wispforest.owo.ui.component.ButtonComponent;
import io.wispforest.owo.ui.core.OwoUIGraphics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Dark gray button with a two-tone 3D bevel: a lighter top-left highlight and
 * a darker bottom-right shadow. Buttons created with the active flag also get
 * a one-pixel accent frame just outside the bevel edge, bright when enabled
 * and dimmed when disabled.
 */
@Environment(EnvType.CLIENT)
public class DarkStudioButtonRenderer implements ButtonComponent.Renderer {

    // Neutral grays.
    private static final int BASE        = 0xFF161616; // idle
    private static final int BASE_HOVER  = 0xFF242424; // hover (lifted)
    private static final int BASE_ACTIVE = 0xFF1E1E1E; // active flag set
    private static final int BASE_DIS    = 0xFF0A0A0A; // disabled

    private static final int LIGHT       = 0xFF2E2E2E; // top-left highlight
    private static final int LIGHT_HOVER = 0xFF383838; // bright on hover
    private static final int DARK        = 0xFF080808; // bottom-right shadow
    private static final int DARK_DIS    = 0xFF050505; // disabled depth

    private static final int ACCENT      = 0xFFFF6B35; // outer frame
    private static final int ACCENT_DIM  = 0xFF883318; // outer frame when disabled

    private final boolean active;

    public DarkStudioButtonRenderer() {
        this(false);
    }

    public DarkStudioButtonRenderer(boolean active) {
        this.active = active;
    }

    @Override
    public void draw(OwoUIGraphics graphics, ButtonComponent button, float delta) {
        // The outer accent frame is drawn one pixel outside x, y, w and h, so it needs that much
        // free space around the button.
        int x = button.method_46426();
        int y = button.method_46427();
        int w = button.method_25368();
        int h = button.method_25364();

        // button.active() is the enabled state. The field "active" only chooses the accent frame
        // and the active base colour.
        boolean isActive = button.active();
        // Hover is never applied to a disabled button, so a disabled button stays dark under the
        // cursor.
        boolean isHovered = isActive && button.method_49606();

        // Priority is disabled, then hover, then the active flag, then idle. A hovered active
        // button uses the hover colours, not BASE_ACTIVE.
        int base, light, dark;
        if (!isActive) {
            base = BASE_DIS;
            // light and dark are equal here, so a disabled button is drawn flat with no bevel.
            light = DARK_DIS;
            dark = DARK_DIS;
        } else if (isHovered) {
            base = BASE_HOVER;
            light = LIGHT_HOVER;
            dark = DARK;
        } else if (active) {
            base = BASE_ACTIVE;
            light = LIGHT;
            dark = DARK;
        } else {
            base = BASE;
            light = LIGHT;
            dark = DARK;
        }

        // Fill first so the edge rows drawn after it stay visible. Light edges go before dark
        // ones, so the bottom-left and top-right corner pixels end up dark.
        graphics.method_25294(x, y, x + w, y + h, base);
        graphics.method_25294(x, y, x + w, y + 1, light);
        graphics.method_25294(x, y, x + 1, y + h, light);
        graphics.method_25294(x, y + h - 1, x + w, y + h, dark);
        graphics.method_25294(x + w - 1, y, x + w, y + h, dark);

        // The frame's top and bottom rows and its side columns overlap at the four corners. They
        // share one colour, so the order of the four fills does not matter.
        if (active && isActive) {
            graphics.method_25294(x - 1, y - 1, x + w + 1, y, ACCENT);
            graphics.method_25294(x - 1, y + h, x + w + 1, y + h + 1, ACCENT);
            graphics.method_25294(x - 1, y - 1, x, y + h + 1, ACCENT);
            graphics.method_25294(x + w, y - 1, x + w + 1, y + h + 1, ACCENT);
        } else if (active) {
            graphics.method_25294(x - 1, y - 1, x + w + 1, y, ACCENT_DIM);
            graphics.method_25294(x - 1, y + h, x + w + 1, y + h + 1, ACCENT_DIM);
            graphics.method_25294(x - 1, y - 1, x, y + h + 1, ACCENT_DIM);
            graphics.method_25294(x + w, y - 1, x + w + 1, y + h + 1, ACCENT_DIM);
        }
    }

    /**
     * Returns a new renderer and leaves this one unchanged.
     */
    public DarkStudioButtonRenderer withActive(boolean active) {
        return new DarkStudioButtonRenderer(active);
    }
}
