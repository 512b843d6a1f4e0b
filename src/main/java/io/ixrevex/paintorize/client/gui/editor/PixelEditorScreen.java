/*
 * Runs a full-screen pixel editor for one painting texture, sized at 16 pixels per block. The
 * constructor fills a PixelArt from a saved override PNG or, failing that, the game's painting
 * texture, and keeps a copy of it for the before view. build lays out a top bar of file actions, a
 * canvas area with zoom and edit buttons, and a scrolling sidebar of tools, brush sizes and a
 * palette. Button lambdas, key presses and the canvas and palette callbacks all work on the shared
 * art, canvas and toggle fields. Saving writes the pixels as a PNG and reloads OverrideLoader,
 * while the chosen tool and colors go to PaintorizePreferences.
 */
package io.ixrevex.paintorize.client.gui.editor;

import io.ixrevex.paintorize.client.PaintorizeClient;
import io.ixrevex.paintorize.client.PaintorizePreferences;
import io.ixrevex.paintorize.client.gui.theme.DarkStudioButtonRenderer;
import io.ixrevex.paintorize.client.gui.theme.StyledButtons;
import io.ixrevex.paintorize.client.override.OverrideLoader;
import io.wispforest.owo.ui.base.BaseOwoScreen;
import io.wispforest.owo.ui.component.ButtonComponent;
import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.component.UIComponents;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.container.ScrollContainer;
import io.wispforest.owo.ui.container.UIContainers;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.OwoUIAdapter;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class PixelEditorScreen extends BaseOwoScreen<FlowLayout> {

    /**
     * Theme colors as opaque ARGB values, used for the root, the panel surfaces and outlines, and
     * label text.
     */
    private static final int BG = 0xFF0A0A0A;
    private static final int PANEL_BG = 0xFF161616;
    private static final int BORDER = 0xFF2A2A2A;
    private static final int ACCENT = 0xFFFF6B35;
    private static final int TEXT = 0xFFE0E0E0;
    private static final int DIM = 0xFF707070;

    /**
     * Names the override file (paintingId + ".png") and the vanilla texture path that loading
     * looks up.
     */
    private final String paintingId;
    private final String displayName;
    /**
     * The pixel sizes are the block sizes times 16, so a 2x1 painting edits a 32x16 image.
     */
    private final int blocksW, blocksH, pixelW, pixelH;
    private final PixelArt art;
    /**
     * Assigned only in buildCanvasArea, so the tool, color and zoom handlers rely on build having
     * run.
     */
    private PixelCanvasWidget canvas;
    private ColorPaletteWidget palette;
    private PixelCanvasWidget.Tool activeTool = PixelCanvasWidget.Tool.BRUSH;
    /**
     * Filled by createToolButton so that setActiveTool can restyle every tool button when the tool
     * changes.
     */
    private final Map<PixelCanvasWidget.Tool, ButtonComponent> toolButtons = new HashMap<>();
    /**
     * Set by edits and cleared only by a successful saveOnly; the title reads it only when build
     * runs.
     */
    private boolean dirty = false;
    private boolean showBefore = false;
    /**
     * Pixels as loaded when the screen opened, which are the override's pixels when one exists,
     * not always the game's texture.
     */
    private int[] vanillaSnapshot;
    /**
     * The edited pixels held aside while the before view is shown; null until the first toggle.
     */
    private int[] currentSnapshot = null;
    private boolean gridToggle = true;
    private boolean mirrorXToggle = false;
    private boolean mirrorYToggle = false;
    private LabelComponent zoomLabel;

    public PixelEditorScreen(String paintingId, String displayName, int blocksW, int blocksH) {
        super(class_2561.method_43471("screen.paintorize.editor"));
        this.paintingId = paintingId;
        this.displayName = displayName;
        this.blocksW = blocksW;
        this.blocksH = blocksH;
        this.pixelW = blocksW * 16;
        this.pixelH = blocksH * 16;
        this.art = new PixelArt(pixelW, pixelH);
        // Replaces the BRUSH default with the tool remembered from earlier sessions.
        this.activeTool = PaintorizePreferences.lastTool();
        if (!loadExistingOverride()) loadVanillaTexture();
        // Taken after loading so the before view shows the image the session started from.
        this.vanillaSnapshot = art.toArray();
    }

    @Override
    protected OwoUIAdapter<FlowLayout> createAdapter() {
        return OwoUIAdapter.create(this, UIContainers::verticalFlow);
    }

    @Override
    protected void build(FlowLayout root) {
        root.surface(Surface.flat(BG));
        root.padding(Insets.of(6));
        root.gap(4);

        FlowLayout topBar = UIContainers.horizontalFlow(Sizing.fill(100), Sizing.content());
        topBar.gap(6);
        // The leading code makes the title bold; the asterisk marks unsaved edits at build time.
        LabelComponent title = UIComponents.label(class_2561.method_43470("§l" + displayName + (dirty ? " *" : "")));
        title.color(Color.ofRgb(TEXT));
        topBar.child(title);
        // An empty flow filling 40% of the bar pushes the action buttons away from the title.
        FlowLayout spacer = UIContainers.horizontalFlow(Sizing.fill(40), Sizing.content());
        topBar.child(spacer);
        topBar.child(StyledButtons.create("Save", b -> saveOnly()));
        topBar.child(StyledButtons.create("Apply", b -> saveAndApply()));
        topBar.child(StyledButtons.create("Export", b -> exportPng()));
        topBar.child(StyledButtons.create("Del", b -> deleteOverride()));
        // Closes the screen without saving.
        topBar.child(StyledButtons.create("X", b -> field_22787.method_1507(null)));
        root.child(topBar);

        // The main row takes 94% of the height, leaving room for the top bar inside the root's
        // padding.
        FlowLayout mainRow = UIContainers.horizontalFlow(Sizing.fill(100), Sizing.fill(94));
        mainRow.gap(6);
        mainRow.child(buildCanvasArea());
        mainRow.child(buildSidebar());
        root.child(mainRow);
    }

    private FlowLayout buildCanvasArea() {
        FlowLayout area = UIContainers.verticalFlow(Sizing.fill(75), Sizing.fill(100));
        area.surface(Surface.flat(PANEL_BG).and(Surface.outline(BORDER)));
        area.padding(Insets.of(6));
        area.gap(4);

        FlowLayout holder = UIContainers.verticalFlow(Sizing.content(), Sizing.content());
        holder.horizontalAlignment(HorizontalAlignment.CENTER);
        holder.verticalAlignment(VerticalAlignment.CENTER);

        // Fits the larger side into about 300 screen pixels: a 32x16 image gives 300/32 = 9, while
        // any side over 300 gives 0 and is clamped to 1.
        int basePixelSize = Math.max(1, 300 / Math.max(pixelW, pixelH));
        // The canvas reports picked colors and zoom changes back through these two callbacks.
        canvas = new PixelCanvasWidget(art, basePixelSize, this::onColorPicked, this::onZoomChanged);
        canvas.setCurrentTool(activeTool);
        canvas.setCurrentColor(PaintorizePreferences.lastColor());
        canvas.setShowGrid(gridToggle);
        holder.child(canvas);

        ScrollContainer<FlowLayout> scroller = UIContainers.verticalScroll(Sizing.fill(100), Sizing.fill(92), holder);
        scroller.scrollbar(ScrollContainer.Scrollbar.vanilla());
        area.child(scroller);

        FlowLayout zoomBar = UIContainers.horizontalFlow(Sizing.content(), Sizing.content());
        zoomBar.horizontalAlignment(HorizontalAlignment.CENTER);
        zoomBar.verticalAlignment(VerticalAlignment.CENTER);
        zoomBar.gap(4);
        // Zoom steps by one and stays within 1 to 16, the same range the keyboard shortcuts keep.
        zoomBar.child(StyledButtons.create("-", b -> canvas.setZoom(Math.max(1, canvas.getZoomLevel() - 1))));
        zoomLabel = UIComponents.label(class_2561.method_43470("1x"));
        zoomLabel.color(Color.ofRgb(DIM));
        zoomBar.child(zoomLabel);
        zoomBar.child(StyledButtons.create("+", b -> canvas.setZoom(Math.min(16, canvas.getZoomLevel() + 1))));
        zoomBar.child(StyledButtons.create("Fit", b -> canvas.setZoom(1)));
        zoomBar.child(StyledButtons.create("Grid", b -> { gridToggle = !gridToggle; canvas.setShowGrid(gridToggle); }));
        zoomBar.child(StyledButtons.create("MirX", b -> { mirrorXToggle = !mirrorXToggle; canvas.setMirrorX(mirrorXToggle); }));
        zoomBar.child(StyledButtons.create("MirY", b -> { mirrorYToggle = !mirrorYToggle; canvas.setMirrorY(mirrorYToggle); }));
        // Each whole-image edit pushes an undo state first so Undo can revert it; Clr fills every
        // pixel with 0.
        zoomBar.child(StyledButtons.create("FlipH", b -> { art.pushUndo(); art.flipHorizontal(); markDirty(); }));
        zoomBar.child(StyledButtons.create("FlipV", b -> { art.pushUndo(); art.flipVertical(); markDirty(); }));
        zoomBar.child(StyledButtons.create("Undo", b -> { art.undo(); markDirty(); }));
        zoomBar.child(StyledButtons.create("Redo", b -> { art.redo(); markDirty(); }));
        zoomBar.child(StyledButtons.create("Clr", b -> { art.pushUndo(); art.fill(0); markDirty(); }));
        area.child(zoomBar);
        return area;
    }

    private ScrollContainer<FlowLayout> buildSidebar() {
        // The sidebar has a fixed width of 220 and grows with its content, so the scroll container
        // around it lets the palette scroll.
        FlowLayout sidebar = UIContainers.verticalFlow(Sizing.fixed(220), Sizing.content());
        sidebar.surface(Surface.flat(PANEL_BG).and(Surface.outline(BORDER)));
        sidebar.padding(Insets.of(6));
        sidebar.gap(5);

        LabelComponent toolsLabel = UIComponents.label(class_2561.method_43470("§lTools"));
        toolsLabel.color(Color.ofRgb(TEXT));
        sidebar.child(toolsLabel);

        FlowLayout toolsR1 = UIContainers.horizontalFlow(Sizing.content(), Sizing.content());
        toolsR1.verticalAlignment(VerticalAlignment.CENTER);
        toolsR1.gap(4);
        toolsR1.child(createToolButton("Brush", PixelCanvasWidget.Tool.BRUSH));
        toolsR1.child(createToolButton("Erase", PixelCanvasWidget.Tool.ERASER));
        toolsR1.child(createToolButton("Fill", PixelCanvasWidget.Tool.FILL));
        sidebar.child(toolsR1);

        FlowLayout toolsR2 = UIContainers.horizontalFlow(Sizing.content(), Sizing.content());
        toolsR2.verticalAlignment(VerticalAlignment.CENTER);
        toolsR2.gap(4);
        toolsR2.child(createToolButton("Pick", PixelCanvasWidget.Tool.EYEDROPPER));
        toolsR2.child(createToolButton("Line", PixelCanvasWidget.Tool.LINE));
        toolsR2.child(createToolButton("Rect", PixelCanvasWidget.Tool.RECT));
        sidebar.child(toolsR2);

        FlowLayout brushRow = UIContainers.horizontalFlow(Sizing.content(), Sizing.content());
        brushRow.verticalAlignment(VerticalAlignment.CENTER);
        brushRow.gap(4);
        brushRow.child(StyledButtons.create("1", b -> canvas.setBrushSize(1)));
        brushRow.child(StyledButtons.create("2", b -> canvas.setBrushSize(2)));
        brushRow.child(StyledButtons.create("3", b -> canvas.setBrushSize(3)));
        brushRow.child(StyledButtons.create("4", b -> canvas.setBrushSize(4)));
        LabelComponent brushLabel = UIComponents.label(class_2561.method_43470("§7Brush"));
        brushLabel.color(Color.ofRgb(DIM));
        brushRow.child(brushLabel);
        sidebar.child(brushRow);

        sidebar.child(StyledButtons.create("Before/After", b -> toggleBeforeAfter()));

        // Palette choices go to onColorSelected; the palette starts with the saved recent colors
        // and last color.
        palette = new ColorPaletteWidget(this::onColorSelected);
        palette.setRecentColors(PaintorizePreferences.recentColors());
        palette.setColor(PaintorizePreferences.lastColor());
        sidebar.child(palette);

        ScrollContainer<FlowLayout> scroller = UIContainers.verticalScroll(Sizing.fixed(220), Sizing.fill(100), sidebar);
        scroller.scrollbar(ScrollContainer.Scrollbar.vanilla());
        return scroller;
    }

    private void onZoomChanged(int zoomLevel) {
        // Guarded because the canvas is built before the label exists and may report a zoom before
        // then.
        if (zoomLabel != null) zoomLabel.text(class_2561.method_43470(zoomLevel + "x"));
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Returning true consumes the key; anything unmatched goes on to the superclass.
        int key = event.comp_4795(), mod = event.comp_4797();
        if (key == GLFW.GLFW_KEY_B) { setActiveTool(PixelCanvasWidget.Tool.BRUSH); return true; }
        if (key == GLFW.GLFW_KEY_E) { setActiveTool(PixelCanvasWidget.Tool.ERASER); return true; }
        if (key == GLFW.GLFW_KEY_G) { setActiveTool(PixelCanvasWidget.Tool.FILL); return true; }
        if (key == GLFW.GLFW_KEY_I) { setActiveTool(PixelCanvasWidget.Tool.EYEDROPPER); return true; }
        if (key == GLFW.GLFW_KEY_L) { setActiveTool(PixelCanvasWidget.Tool.LINE); return true; }
        // R is skipped when Ctrl is held; the other tool letters act whatever the modifiers.
        if (key == GLFW.GLFW_KEY_R && (mod & GLFW.GLFW_MOD_CONTROL) == 0) { setActiveTool(PixelCanvasWidget.Tool.RECT); return true; }
        // Ctrl held: undo / redo
        if ((mod & GLFW.GLFW_MOD_CONTROL) != 0) {
            if (key == GLFW.GLFW_KEY_Z) { art.undo(); markDirty(); return true; }
            if (key == GLFW.GLFW_KEY_Y) { art.redo(); markDirty(); return true; }
        }
        // The = key zooms in and - zooms out, clamped to 1 through 16 as the zoom buttons are.
        if (key == GLFW.GLFW_KEY_EQUAL) { canvas.setZoom(Math.min(16, canvas.getZoomLevel() + 1)); return true; }
        if (key == GLFW.GLFW_KEY_MINUS) { canvas.setZoom(Math.max(1, canvas.getZoomLevel() - 1)); return true; }
        return super.method_25404(event);
    }

    private ButtonComponent createToolButton(String label, PixelCanvasWidget.Tool tool) {
        ButtonComponent btn = StyledButtons.create(label, b -> setActiveTool(tool));
        // Highlighted when the tool matches activeTool while the sidebar is being built.
        btn.renderer(new DarkStudioButtonRenderer(tool == activeTool));
        toolButtons.put(tool, btn);
        return btn;
    }

    private void setActiveTool(PixelCanvasWidget.Tool tool) {
        // Updates the field, the canvas and the stored preference together, then redraws every
        // registered button so only the chosen one is highlighted.
        activeTool = tool;
        canvas.setCurrentTool(tool);
        PaintorizePreferences.setLastTool(tool);
        for (Map.Entry<PixelCanvasWidget.Tool, ButtonComponent> e : toolButtons.entrySet())
            e.getValue().renderer(new DarkStudioButtonRenderer(e.getKey() == tool));
    }

    private void onColorSelected(int argb) {
        canvas.setCurrentColor(argb);
        // Choosing a palette color also switches back to the brush.
        setActiveTool(PixelCanvasWidget.Tool.BRUSH);
        PaintorizePreferences.setLastColor(argb);
        PaintorizePreferences.addRecentColor(argb);
        palette.addRecentColor(argb);
        markDirty();
    }

    /**
     * Called by the canvas's picking; unlike onColorSelected it keeps the current tool and leaves
     * dirty as it is.
     */
    private void onColorPicked(int argb) {
        canvas.setCurrentColor(argb);
        PaintorizePreferences.setLastColor(argb);
        PaintorizePreferences.addRecentColor(argb);
        palette.addRecentColor(argb);
        // The palette is updated here so its shown color matches the picked one, since a palette
        // choice already has it. It rebuilds after the recent list changed, so the pick shows there.
        palette.setColor(argb);
    }

    private void markDirty() { dirty = true; }

    private void toggleBeforeAfter() {
        // On entry the shown pixels become vanillaSnapshot; on exit editedPixels merges the held
        // edits back in.
        showBefore = !showBefore;
        // Entering "before" stores the edited pixels first, and leaving restores them only if a
        // snapshot was taken, keeping any pixel painted over the before view.
        if (showBefore) { currentSnapshot = art.toArray(); art.setAllPixels(vanillaSnapshot); }
        else if (currentSnapshot != null) { art.setAllPixels(editedPixels(art.toArray())); }
    }

    /**
     * Returns whether the save worked, so saveAndApply closes the screen only on success.
     */
    private boolean saveOnly() {
        // Relative paths resolve against the working directory, and createDirectories does nothing
        // when the folder exists. OverrideLoader is reloaded after writing, and dirty is cleared
        // only when every step succeeded, which is what it returns.
        try { Path dir = Path.of("config/paintorize/overrides"); Files.createDirectories(dir); saveAsPng(dir.resolve(paintingId + ".png")); OverrideLoader.reload(); dirty = false; return true; }
        catch (Exception e) { PaintorizeClient.LOGGER.error("Paintorize: save", e); return false; }
    }

    /** A failed save keeps the editor open, so the edits are not lost. */
    private void saveAndApply() { if (saveOnly()) field_22787.method_1507(null); }

    private void deleteOverride() {
        // deleteIfExists raises no error when no file is present; the screen closes only if
        // deletion and reload both succeed, and on failure the error is logged and the editor
        // stays open.
        try { Files.deleteIfExists(Path.of("config/paintorize/overrides", paintingId + ".png")); OverrideLoader.reload(); field_22787.method_1507(null); }
        catch (Exception e) { PaintorizeClient.LOGGER.error("Paintorize: del", e); }
    }

    private void exportPng() {
        // Writes to a separate folder under the name paintingId + "_export.png", with no reload
        // and no change to dirty, so an export does not count as a save.
        try { Path dir = Path.of("paintorize_exports"); Files.createDirectories(dir); saveAsPng(dir.resolve(paintingId + "_export.png")); }
        catch (Exception e) { PaintorizeClient.LOGGER.error("Paintorize: export", e); }
    }

    /**
     * After the superclass's handling, persists preference changes such as the last tool and
     * colors.
     */
    @Override
    public void method_25432() { super.method_25432(); PaintorizePreferences.saveIfDirty(); }

    private void saveAsPng(Path path) throws Exception {
        // The image is allocated at the painting's full pixel size and freed by try-with-resources
        // after writing.
        try (class_1011 img = new class_1011(class_1011.class_1012.field_4997, pixelW, pixelH, false)) {
            // The before view writes the edits it holds aside, not the image it shows.
            int[] px = showBefore ? editedPixels(art.toArray()) : art.toArray();
            // Index i is read row-major, giving x = i % pixelW and y = i / pixelW; with pixelW 32,
            // i = 40 lands at (8, 1).
            for (int i = 0; i < px.length; i++) {
                // swap red and blue channels for the image's pixel layout
                int argb = px[i]; img.method_4305(i % pixelW, i / pixelW, (argb & ~0x00FF00FF) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16));
            }
            img.method_4314(path);
        }
    }

    /** The edits held aside by the before view, with each pixel painted over that view on top. */
    private int[] editedPixels(int[] shown) {
        // Works in place on the given array: any pixel still equal to vanillaSnapshot takes the
        // held edit, and a pixel painted over the before view keeps its paint; a pixel painted to
        // exactly the before color counts as unpainted.
        for (int i = 0; i < shown.length; i++) if (shown[i] == vanillaSnapshot[i]) shown[i] = currentSnapshot[i];
        return shown;
    }

    private boolean loadExistingOverride() {
        Path p = Path.of("config/paintorize/overrides", paintingId + ".png");
        // A missing file returns false so the constructor falls back to the game texture.
        if (!Files.exists(p)) return false;
        try (InputStream in = Files.newInputStream(p); class_1011 img = class_1011.method_4309(in)) {
            // Only the overlap is copied, so a larger image is cropped and a smaller one leaves
            // the rest of the art at PixelArt's starting values.
            for (int y = 0; y < Math.min(pixelH, img.method_4323()); y++)
                for (int x = 0; x < Math.min(pixelW, img.method_4307()); x++)
                    art.setPixel(x, y, img.method_61940(x, y));
            return true;
        } catch (Exception e) { return false; }
    }

    private void loadVanillaTexture() {
        try {
            class_3300 rm = class_310.method_1551().method_1478();
            // Looks up the game's painting texture under the minecraft namespace by painting id.
            Optional<class_3298> res = rm.method_14486(class_2960.method_60655("minecraft", "textures/painting/" + paintingId + ".png"));
            // With no such resource the art keeps its starting pixels.
            if (res.isEmpty()) return;
            try (InputStream in = res.get().method_14482(); class_1011 img = class_1011.method_4309(in)) {
                // Copies the same overlap of image and canvas as the override loader.
                for (int y = 0; y < Math.min(pixelH, img.method_4323()); y++)
                    for (int x = 0; x < Math.min(pixelW, img.method_4307()); x++)
                        art.setPixel(x, y, img.method_61940(x, y));
            }
        } catch (Exception ignored) {}
    }
}
