/*
 * Builds a full-size vertical panel that first shows a placeholder prompt. After show is called
 * with a sidebar entry, it shows that entry's texture, capped at 320 pixels on its longer side,
 * with labels for name, id, size, asset and override status. Each show call clears and rebuilds
 * the inner content flow. The status line comes from whether config/paintorize/overrides holds a
 * PNG named after the entry id.
 */
package io.ixrevex.paintorize.client.gui;

import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.component.TextureComponent;
import io.wispforest.owo.ui.component.UIComponents;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.container.UIContainers;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Preview panel in the Paintorize GUI: shows the currently-selected painting —
 * its texture, display name, dimensions, asset ID, and override status.
 */
@Environment(EnvType.CLIENT)
public class PaintingPreviewWidget extends FlowLayout {

    private static final int BG              = 0xFF161616;
    private static final int BORDER          = 0xFF2A2A2A;
    private static final int TEXT_PRIMARY    = 0xFFE0E0E0;
    private static final int TEXT_SECONDARY  = 0xFF707070;
    private static final int TEXT_DIM        = 0xFF505050;
    private static final int OVERRIDE_ACTIVE = 0xFF4ADE80;
    private static final int OVERRIDE_VANILLA= 0xFF505050;

    /**
     * Inner flow that holds every displayed child; clearing it swaps the content while the outer
     * panel keeps its surface and padding.
     */
    private final FlowLayout content;

    public PaintingPreviewWidget() {
        super(Sizing.fill(100), Sizing.fill(100), FlowLayout.Algorithm.VERTICAL);

        surface(Surface.flat(BG).and(Surface.outline(BORDER)));
        padding(Insets.of(20));
        horizontalAlignment(HorizontalAlignment.LEFT);
        verticalAlignment(VerticalAlignment.CENTER);

        content = UIContainers.verticalFlow(Sizing.fill(100), Sizing.content());
        content.horizontalAlignment(HorizontalAlignment.LEFT);
        content.gap(6);
        child(content);

        // Placeholder is shown until the first show call.
        showPlaceholder();
    }

    private void showPlaceholder() {
        content.clearChildren();
        LabelComponent placeholder = UIComponents.label(class_2561.method_43470("← Select a painting"));
        placeholder.color(Color.ofRgb(TEXT_DIM));
        content.child(placeholder);
    }

    public void show(PaintingSidebarWidget.PaintingEntry entry) {
        content.clearChildren();

        // Pixel sizes assume 16 pixels per block, so a 4x2 entry is 64x32 px.
        int srcW = entry.w() * 16;
        int srcH = entry.h() * 16;
        int maxSize = 320;
        int displayW = srcW;
        int displayH = srcH;

        // Only scales down, keeping the aspect ratio: a 512x256 px source gets a scale of 320/512
        // = 0.625 and shows at 320x160. The listed vanilla entries top out at 64 px, so they are
        // never scaled.
        if (srcW > maxSize || srcH > maxSize) {
            float scale = (float) maxSize / Math.max(srcW, srcH);
            // Math.max keeps a very thin side from truncating to a zero size.
            displayW = Math.max(1, (int) (srcW * scale));
            displayH = Math.max(1, (int) (srcH * scale));
        }

        // The UV region and texture size cover the whole source image, and the fixed sizing below
        // sets how large it is drawn.
        TextureComponent texture = UIComponents.texture(entry.textureId(), 0, 0, srcW, srcH, srcW, srcH);
        texture.horizontalSizing().set(Sizing.fixed(displayW));
        texture.verticalSizing().set(Sizing.fixed(displayH));
        content.child(texture);

        // § followed by l is the bold formatting code.
        addLabel("§l" + entry.displayName(), TEXT_PRIMARY);
        addLabel("ID: " + entry.id(), TEXT_SECONDARY);
        addLabel("Size: " + entry.w() + "x" + entry.h() + " blocks (" + srcW + "x" + srcH + " px)", TEXT_SECONDARY);

        LabelComponent assetLabel = UIComponents.label(class_2561.method_43470("Asset: " + entry.variantId()));
        assetLabel.color(Color.ofRgb(TEXT_DIM));
        assetLabel.maxWidth(280);
        content.child(assetLabel);

        // Checked on disk at every show, so selecting the entry again picks up files added or
        // removed since the last selection; the path is relative to the working directory.
        boolean hasOverride = Files.exists(Path.of("config/paintorize/overrides", entry.id() + ".png"));
        LabelComponent statusLabel = UIComponents.label(class_2561.method_43470(
                hasOverride ? "● Override active" : "○ No override (vanilla)"));
        statusLabel.color(Color.ofRgb(hasOverride ? OVERRIDE_ACTIVE : OVERRIDE_VANILLA));
        content.child(statusLabel);
    }

    private void addLabel(String text, int color) {
        LabelComponent label = UIComponents.label(class_2561.method_43470(text));
        label.color(Color.ofRgb(color));
        content.child(label);
    }
}
