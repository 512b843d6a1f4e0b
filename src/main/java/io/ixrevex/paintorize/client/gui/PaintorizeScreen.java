/*
 * Builds the main Paintorize screen as a vertical owo-ui flow: a centred title block, a row
 * holding a painting sidebar and a preview, and a row of two buttons. The sidebar reports each
 * choice through onEntrySelected, which records it in selected and hands it to the preview. The
 * Edit Texture button opens a PixelEditorScreen for that entry, passing its id, display name, w
 * and h. The Close button passes null to field_22787.method_1507.
 */
package io.ixrevex.paintorize.client.gui;

import io.ixrevex.paintorize.client.gui.editor.PixelEditorScreen;
import io.ixrevex.paintorize.client.gui.theme.StyledButtons;
import io.wispforest.owo.ui.base.BaseOwoScreen;
import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.component.UIComponents;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.container.UIContainers;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.OwoUIAdapter;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class PaintorizeScreen extends BaseOwoScreen<FlowLayout> {

    private static final int BG = 0xFF0A0A0A;
    private static final int ACCENT = 0xFFFF6B35;
    private static final int TEXT_PRIMARY = 0xFFE0E0E0;
    private static final int TEXT_SECONDARY = 0xFF707070;

    private PaintingSidebarWidget sidebar;
    private PaintingPreviewWidget preview;
    /**
     * Stays null until the sidebar reports a choice, and openEditor relies on that to ignore
     * clicks made before any selection.
     */
    private PaintingSidebarWidget.PaintingEntry selected;

    @Override
    protected OwoUIAdapter<FlowLayout> createAdapter() {
        return OwoUIAdapter.create(this, UIContainers::verticalFlow);
    }

    @Override
    protected void build(FlowLayout root) {
        root.surface(Surface.flat(BG));
        root.padding(Insets.of(16));

        // Title
        FlowLayout titleBar = UIContainers.verticalFlow(Sizing.content(), Sizing.content());
        titleBar.horizontalAlignment(HorizontalAlignment.CENTER);
        titleBar.padding(Insets.of(0, 0, 16, 0));

        LabelComponent title = UIComponents.label(class_2561.method_43470("§lPaintorize"));
        title.color(Color.ofRgb(TEXT_PRIMARY));
        titleBar.child(title);

        LabelComponent subtitle = UIComponents.label(class_2561.method_43470("§7Browse and edit vanilla paintings"));
        subtitle.color(Color.ofRgb(TEXT_SECONDARY));
        titleBar.child(subtitle);

        root.child(titleBar);

        // Main content
        FlowLayout mainRow = UIContainers.horizontalFlow(Sizing.fill(100), Sizing.fill(80));
        mainRow.gap(12);

        // The sidebar gets a method reference rather than the preview itself, so each selection
        // passes through onEntrySelected and is recorded before it is shown.
        sidebar = new PaintingSidebarWidget(this::onEntrySelected);
        mainRow.child(sidebar);

        preview = new PaintingPreviewWidget();
        mainRow.child(preview);

        root.child(mainRow);

        // Bottom buttons
        FlowLayout bottomRow = UIContainers.horizontalFlow(Sizing.content(), Sizing.content());
        bottomRow.horizontalAlignment(HorizontalAlignment.CENTER);
        bottomRow.gap(8);
        bottomRow.padding(Insets.of(12, 0, 0, 0));

        bottomRow.child(StyledButtons.create(
                class_2561.method_43470("→ Edit Texture"), b -> openEditor()));

        bottomRow.child(StyledButtons.create(
                class_2561.method_43470("Close"), b -> field_22787.method_1507(null)));

        root.child(bottomRow);
    }

    /**
     * Keeps selected and the preview in step: whatever the preview shows is what the Edit Texture
     * button will open.
     */
    private void onEntrySelected(PaintingSidebarWidget.PaintingEntry entry) {
        this.selected = entry;
        this.preview.show(entry);
    }

    private void openEditor() {
        // With no selection the click does nothing, so no editor is built from a null entry.
        if (selected == null) return;
        field_22787.method_1507(
                new PixelEditorScreen(selected.id(), selected.displayName(), selected.w(), selected.h()));
    }
}
