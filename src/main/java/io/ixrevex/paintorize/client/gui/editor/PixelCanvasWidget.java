/*
 * Draws a PixelArt image as a grid of cells pixelSize screen pixels wide and turns mouse input
 * into edits on that image. Mouse positions are converted to cell indices by floor-dividing by
 * pixelSize. Brush, eraser and fill act on the press and on each drag step, while line and rect
 * store a start cell on the press and draw on release. art.pushUndo() is called once per press for
 * brush, eraser and fill, and once per committed line or rect, not once per drag step. Scrolling
 * changes the zoom, which rescales pixelSize and the component's fixed size. The mirror flags
 * repeat each edit across the image's vertical axis, horizontal axis or both.
 */
package io.ixrevex.paintorize.client.gui.editor;

import io.wispforest.owo.ui.base.BaseUIComponent;
import io.wispforest.owo.ui.core.OwoUIGraphics;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.UIComponent;

import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;

@Environment(EnvType.CLIENT)
public class PixelCanvasWidget extends BaseUIComponent {

    @Environment(EnvType.CLIENT)
    public enum Tool { BRUSH, ERASER, FILL, EYEDROPPER, LINE, RECT }

    private final PixelArt art;
    /**
     * This is the cell size at zoom level 1, and pixelSize is always basePixelSize times the zoom,
     * clamped to at least 1.
     */
    private final int basePixelSize;
    private int pixelSize;
    private int brushSize = 1;
    private final IntConsumer onColorPicked;
    private final IntConsumer onZoomChanged;
    private int currentColor = 0xFF000000;
    private Tool currentTool = Tool.BRUSH;
    private boolean painting = false;
    private boolean mirrorX = false;
    private boolean mirrorY = false;
    private boolean showGrid = true;
    /**
     * A value of -1 means no line or rect start is pending. It is reset on every release that
     * follows a LINE or RECT press.
     */
    private int lineStartX = -1, lineStartY = -1;

    public PixelCanvasWidget(PixelArt art, int basePixelSize,
                              IntConsumer onColorPicked,
                              IntConsumer onZoomChanged) {
        this.art = art;
        this.basePixelSize = basePixelSize;
        this.pixelSize = basePixelSize;
        this.onColorPicked = onColorPicked;
        this.onZoomChanged = onZoomChanged;
        updateSizing();
    }

    private void updateSizing() {
        // Sizes the component to exactly cover the image. For example, a 32×16 image at pixelSize
        // 8 becomes 256×128.
        this.horizontalSizing().set(Sizing.fixed(art.getWidth() * pixelSize));
        this.verticalSizing().set(Sizing.fixed(art.getHeight() * pixelSize));
    }

    public void setCurrentColor(int argb) { this.currentColor = argb; }
    public void setCurrentTool(Tool tool) { this.currentTool = tool; }
    /**
     * Clamps the size to 1 through 4, so 0 becomes 1 and 7 becomes 4.
     */
    public void setBrushSize(int size) { this.brushSize = Math.max(1, Math.min(4, size)); }
    public void setMirrorX(boolean mirror) { this.mirrorX = mirror; }
    public void setMirrorY(boolean mirror) { this.mirrorY = mirror; }
    public void setShowGrid(boolean show) { this.showGrid = show; }

    public void setZoom(int zoomLevel) {
        // Keeps pixelSize at least 1 because the mouse handlers divide by it. A zoom of 0 with a
        // base of 8 gives 1, and the listener is then told getZoomLevel(), which is 1, not 0.
        this.pixelSize = Math.max(1, basePixelSize * zoomLevel);
        updateSizing();
        if (onZoomChanged != null) onZoomChanged.accept(getZoomLevel());
    }

    /**
     * Uses integer division, so base 8 with pixelSize 24 gives 3. max(1, …) guards against a base
     * of 0.
     */
    public int getZoomLevel() { return Math.max(1, pixelSize / Math.max(1, basePixelSize)); }

    @Override
    public boolean canFocus(UIComponent.FocusSource source) {
        return source == UIComponent.FocusSource.MOUSE_CLICK;
    }

    @Override
    public void draw(OwoUIGraphics graphics, int mouseX, int mouseY, float partialTicks, float delta) {
        int ox = this.x();
        int oy = this.y();

        for (int py = 0; py < art.getHeight(); py++) {
            for (int px = 0; px < art.getWidth(); px++) {
                int argb = art.getPixel(px, py);
                int x0 = ox + px * pixelSize;
                int y0 = oy + py * pixelSize;
                int x1 = x0 + pixelSize;
                int y1 = y0 + pixelSize;

                // Cells with alpha zero get a grey checkerboard chosen by the parity of px + py.
                // Cells with any non-zero alpha are drawn with their own colour.
                if (argb >>> 24 == 0) {
                    int checker = ((px + py) & 1) == 0 ? 0xFFCCCCCC : 0xFF999999;
                    graphics.method_25294(x0, y0, x1, y1, checker);
                } else {
                    graphics.method_25294(x0, y0, x1, y1, argb);
                }
            }
        }

        // The grid is skipped below 4 screen pixels per cell. The loops run to width and height
        // inclusive, so both outer edges get a one-pixel line.
        if (showGrid && pixelSize >= 4) {
            int gc = 0x33FFFFFF;
            int gw = art.getWidth() * pixelSize;
            int gh = art.getHeight() * pixelSize;
            for (int px = 0; px <= art.getWidth(); px++) {
                int lx = ox + px * pixelSize;
                graphics.method_25294(lx, oy, lx + 1, oy + gh, gc);
            }
            for (int py = 0; py <= art.getHeight(); py++) {
                int ly = oy + py * pixelSize;
                graphics.method_25294(ox, ly, ox + gw, ly + 1, gc);
            }
        }
    }

    @Override
    public boolean onMouseDown(class_11909 event, boolean doubleClick) {
        // Set even when the press lands outside the image, so a later drag back inside still
        // paints.
        painting = true;
        // Floor division keeps small negative offsets negative, so the bounds check rejects them.
        // For example, -3 with pixelSize 16 gives -1, while plain division would give 0.
        int px = Math.floorDiv((int) event.comp_4798(), pixelSize);
        int py = Math.floorDiv((int) event.comp_4799(), pixelSize);
        if (px < 0 || py < 0 || px >= art.getWidth() || py >= art.getHeight()) return true;

        if (currentTool == Tool.LINE || currentTool == Tool.RECT) {
            lineStartX = px;
            lineStartY = py;
            return true;
        }

        // The undo push happens once, before the first cell of a stroke. The eyedropper changes no
        // pixels and gets no push.
        if (shouldPushUndo()) art.pushUndo();
        applyTool(px, py);
        return true;
    }

    @Override
    public boolean onMouseUp(class_11909 event) {
        if (painting && (currentTool == Tool.LINE || currentTool == Tool.RECT)) {
            int ex = Math.floorDiv((int) event.comp_4798(), pixelSize);
            int ey = Math.floorDiv((int) event.comp_4799(), pixelSize);
            // The shape is drawn only if a start was recorded and the release lands inside the
            // image. For example, a start at (2,3) and a release at (10,3) draws a line, while a
            // release off the canvas discards the shape.
            if (lineStartX >= 0 && ex >= 0 && ex < art.getWidth() && ey >= 0 && ey < art.getHeight()) {
                art.pushUndo();
                if (currentTool == Tool.LINE) art.drawLine(lineStartX, lineStartY, ex, ey, currentColor);
                else art.drawRect(lineStartX, lineStartY, ex, ey, currentColor, false);
            }
            lineStartX = -1;
            lineStartY = -1;
        }
        painting = false;
        return true;
    }

    @Override
    public boolean onMouseDrag(class_11909 event, double deltaX, double deltaY) {
        if (!painting) return false;
        int px = Math.floorDiv((int) event.comp_4798(), pixelSize);
        int py = Math.floorDiv((int) event.comp_4799(), pixelSize);
        if (px < 0 || py < 0 || px >= art.getWidth() || py >= art.getHeight()) return true;

        // Line and rect draw nothing while the mouse is dragged, and the shape appears only on
        // release.
        if (currentTool == Tool.LINE || currentTool == Tool.RECT) return true;

        applyTool(px, py);
        return true;
    }

    @Override
    public boolean onMouseScroll(double mx, double my, double delta) {
        // Each scroll step changes the zoom by one level within 1 to 16. A delta of zero changes
        // nothing.
        if (delta > 0) setZoom(Math.min(16, getZoomLevel() + 1));
        else if (delta < 0) setZoom(Math.max(1, getZoomLevel() - 1));
        return true;
    }

    private void applyTool(int px, int py) {
        int w = art.getWidth(), h = art.getHeight();
        switch (currentTool) {
            case BRUSH -> { paintMirror(px, py, currentColor); }
            case ERASER -> { paintMirror(px, py, 0x00000000); }
            case FILL -> {
                art.floodFill(px, py, currentColor);
                // Each mirror flag adds a fill from the reflected seed cell. With both flags set,
                // four fills run, including one from the point reflected on both axes.
                if (mirrorX) art.floodFill(w - 1 - px, py, currentColor);
                if (mirrorY) art.floodFill(px, h - 1 - py, currentColor);
                if (mirrorX && mirrorY) art.floodFill(w - 1 - px, h - 1 - py, currentColor);
            }
            case EYEDROPPER -> {
                int picked = art.getPixel(px, py);
                // Alpha-zero pixels are skipped so picking a transparent cell leaves the colour
                // unchanged. The picked colour is only reported, and currentColor changes only if
                // the caller sets it.
                if (picked >>> 24 != 0) onColorPicked.accept(picked);
            }
            default -> {}
        }
    }

    private void paintMirror(int px, int py, int argb) {
        int w = art.getWidth(), h = art.getHeight();
        art.paintBlock(px, py, brushSize, argb);
        // Reflects the cell across the image. For example, with width 16, px 3 is mirrored to 12.
        if (mirrorX) art.paintBlock(w - 1 - px, py, brushSize, argb);
        if (mirrorY) art.paintBlock(px, h - 1 - py, brushSize, argb);
        if (mirrorX && mirrorY) art.paintBlock(w - 1 - px, h - 1 - py, brushSize, argb);
    }

    private boolean shouldPushUndo() {
        return currentTool == Tool.BRUSH || currentTool == Tool.ERASER || currentTool == Tool.FILL;
    }
}
