/*
 * Opens Kebab from the browser before each test and drives the editor as a player would: buttons
 * by label, keys through method_25404, mouse events placed by canvas cell, and the hex text box.
 * Most results are checked by pressing Save and reading back the override PNG; others draw a
 * widget into an OwoUIGraphics and read its pixels. Every test starts with an empty config folder,
 * because start() cleans it.
 */
package io.ixrevex.paintorize.client.gui.editor;

import static io.ixrevex.paintorize.GameHost.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import io.ixrevex.paintorize.client.override.OverrideRegistry;
import io.wispforest.owo.ui.component.BoxComponent;
import io.wispforest.owo.ui.component.ButtonComponent;
import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.component.TextBoxComponent;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.core.OwoUIGraphics;
import io.wispforest.owo.ui.core.UIComponent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 15 and 18: the editor opened from the browser, driven as the game would. */
class PixelEditorScreenTest {
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, ACCENT = 0xFFFF6B35;
    static final List<String> TOOLS = List.of("Brush", "Erase", "Fill", "Pick", "Line", "Rect");
    class_310 client;
    PixelEditorScreen editor;
    PixelCanvasWidget canvas;

    @BeforeEach
    void openKebab() throws Exception {
        client = start();
        open("Kebab");
    }

    void open(String name) {
        editor = openEditor(name);
        canvas = find(root(editor), PixelCanvasWidget.class).get(0);
    }

    void press(String label) { button(editor, label).onPress(); }
    void key(int key, int mods) { editor.method_25404(new class_11908(key, 0, mods)); }
    void hex(String text) { find(root(editor), TextBoxComponent.class).get(0).setText(text); }

    class_11909 at(int x, int y) {
        // Dividing the canvas's screen width by its 16 image pixels gives the cell size; at 1x the
        // width is 16 * 18 = 288, so size is 18.
        int size = canvas.horizontalSizing().get().value() / 16;
        // The +1 lands inside a cell rather than on its edge: with size 18, at(5, 5) is (91, 91).
        return new class_11909(x * size + 1, y * size + 1, 0);
    }

    void stroke(int x0, int y0, int x1, int y1) {
        canvas.onMouseDown(at(x0, y0), false);
        // Drag and release happen at the same end point, so a shape spans from the press to here
        // and a click is a stroke of zero length.
        canvas.onMouseDrag(at(x1, y1), 0, 0);
        canvas.onMouseUp(at(x1, y1));
    }

    void click(int x, int y) { stroke(x, y, x, y); }

    int[] saved(String id) throws IOException {
        press("Save");
        return readPng(OVERRIDES.resolve(id + ".png"));
    }

    /**
     * Valid only for images 16 pixels wide, such as Kebab.
     */
    static int pixel(int[] pixels, int x, int y) { return pixels[y * 16 + x]; }

    /** The palette's swatch frames of a colour: the recent one first, the grid's last. */
    List<FlowLayout> swatches(int argb) {
        // A swatch is a FlowLayout whose only child is a BoxComponent of that colour; every other
        // layout in the palette is filtered out.
        return find(find(root(editor), ColorPaletteWidget.class).get(0), FlowLayout.class).stream()
                .filter(f -> f.children().size() == 1 && f.children().get(0) instanceof BoxComponent b
                        && b.color().argb() == argb).toList();
    }

    OwoUIGraphics draw(ButtonComponent button) {
        OwoUIGraphics graphics = new OwoUIGraphics(40, 20);
        // At (2, 2) with size 20 x 10, the button covers x 2..21 and y 2..11, so (1, 1) is one
        // pixel outside it and (21, 6) is on its right edge.
        button.moveTo(2, 2);
        button.setSize(20, 10);
        button.draw(graphics, 0, 0, 0, 0);
        return graphics;
    }

    int shown(int x, int y) {
        OwoUIGraphics graphics = new OwoUIGraphics(400, 400);
        canvas.moveTo(0, 0);
        canvas.draw(graphics, 0, 0, 0, 0);
        // comp_4798 and comp_4799 are the point that at() aims at, inside the cell of image pixel
        // (x, y).
        return graphics.getPixel((int) at(x, y).comp_4798(), (int) at(x, y).comp_4799());
    }

    boolean framed(String tool) { return draw(button(editor, tool)).getPixel(1, 1) == ACCENT; }

    @Test
    void toolsPaintTheCanvas() throws Exception {
        hex("FF0000FF");
        click(0, 0);
        // The asserts at (4, 4) and (5, 5) match paintBlock with size 2 around (5, 5): x0 = 5 -
        // 2/2 = 4, so it covers 4..5.
        press("2");
        click(5, 5);
        hex("FF00FF00");
        press("Fill");
        // The fill starts on blank background connected to the rest, so (6, 6) turns green while
        // the blue square stays blue.
        click(15, 15);
        press("Erase");
        click(0, 0);
        press("Pick");
        // Picking (5, 5) puts blue into the hex box and into the recent row, the palette's second
        // child.
        click(5, 5);
        assertEquals("FF0000FF", find(root(editor), TextBoxComponent.class).get(0).getText());
        UIComponent recent = find(root(editor), ColorPaletteWidget.class).get(0).children().get(1);
        assertEquals(BLUE, find(recent, BoxComponent.class).get(0).color().argb());
        press("Line");
        stroke(0, 15, 3, 15);
        press("Rect");
        // Rectangle outline from (10, 2) to (8, 0): its corners become blue and its inside point
        // (9, 1) stays green.
        stroke(10, 2, 8, 0);

        int[] px = saved("kebab");
        assertEquals(0, pixel(px, 0, 0));
        assertEquals(BLUE, pixel(px, 4, 4));
        assertEquals(BLUE, pixel(px, 5, 5));
        assertEquals(GREEN, pixel(px, 6, 6));
        assertEquals(BLUE, pixel(px, 3, 15));
        assertEquals(GREEN, pixel(px, 4, 15));
        assertEquals(BLUE, pixel(px, 8, 0));
        assertEquals(BLUE, pixel(px, 10, 2));
        assertEquals(GREEN, pixel(px, 9, 1));
    }

    @Test
    void canvasIgnoresOutsidePressesCancelsShapesReleasedOutsideAndMirrors() throws Exception {
        hex("FFFF0000");
        // x = -3 lies left of the canvas, so this press and release must paint nothing.
        canvas.onMouseDown(new class_11909(-3, 20, 0), false);
        canvas.onMouseUp(new class_11909(-3, 20, 0));
        press("Line");
        canvas.onMouseDown(at(1, 1), false);
        // Released far below the canvas, so the line is dropped rather than drawn.
        canvas.onMouseUp(new class_11909(1, 9999, 0));
        press("Pick");
        click(7, 7);
        press("MirX");
        press("MirY");
        press("Brush");
        // With both mirrors on, (1, 2) also paints (14, 2), (1, 13) and (14, 13); these four are
        // the only non-zero pixels saved.
        click(1, 2);

        int[] px = saved("kebab");
        assertEquals(4, java.util.Arrays.stream(px).filter(p -> p != 0).count());
        for (int[] p : new int[][] {{1, 2}, {14, 2}, {1, 13}, {14, 13}}) assertEquals(RED, pixel(px, p[0], p[1]));
    }

    @Test
    void undoRedoFlipsAndClearAreEachOneStep() throws Exception {
        hex("FFFF0000");
        // Trace: the stroke sets (0,0) and (1,0); FlipH moves them to (14,0) and (15,0), and FlipV
        // moves them to the bottom row. Undo and Ctrl+Z step back to the stroke's own pixels, and
        // Ctrl+Y redoes FlipH. Clr empties the image and Undo restores the top-right pair.
        stroke(0, 0, 1, 0);
        press("FlipH");
        press("FlipV");
        press("Undo");
        key(GLFW_KEY_Z, GLFW_MOD_CONTROL);
        key(GLFW_KEY_Y, GLFW_MOD_CONTROL);
        press("Clr");
        press("Undo");
        int[] px = saved("kebab");
        assertEquals(RED, pixel(px, 14, 0));
        assertEquals(RED, pixel(px, 15, 0));
        assertEquals(0, pixel(px, 0, 0));
        assertEquals(0, pixel(px, 15, 15));

        // Two more undos reverse FlipH and then the stroke, leaving every pixel 0; this holds only
        // if the Save in between adds no history step.
        press("Undo");
        press("Undo");
        assertTrue(java.util.Arrays.stream(saved("kebab")).allMatch(p -> p == 0));
    }

    @Test
    void shortcutKeysPickToolsAndHighlightTheirButton() {
        Map<Integer, String> keys = Map.of(GLFW_KEY_B, "Brush", GLFW_KEY_E, "Erase", GLFW_KEY_G, "Fill",
                GLFW_KEY_I, "Pick", GLFW_KEY_L, "Line", GLFW_KEY_R, "Rect");
        keys.forEach((key, tool) -> {
            key(key, 0);
            // For each key, exactly the matching button is framed and the other five are not.
            for (String other : TOOLS) assertEquals(other.equals(tool), framed(other), tool + " / " + other);
        });
        key(GLFW_KEY_B, 0);
        // With Ctrl held, R does not switch to Rect, so Brush stays selected.
        key(GLFW_KEY_R, GLFW_MOD_CONTROL);
        assertTrue(framed("Brush"));
    }

    @Test
    void zoomStaysWithinOneToSixteenAndGridToggles() {
        LabelComponent zoom = find(root(editor), LabelComponent.class).stream()
                .filter(l -> l.text().getString().equals("1x")).findFirst().orElseThrow();
        press("+");
        assertEquals("2x", zoom.text().getString());
        // At 2x each image pixel is 18 * 2 = 36 screen pixels wide, so the canvas is 576 wide.
        assertEquals(16 * 18 * 2, canvas.horizontalSizing().get().value());
        key(GLFW_KEY_EQUAL, 0);
        canvas.onMouseScroll(0, 0, 1);
        // Each step, whether by button, key or scroll, moves the zoom by one: 2x, then 3x, then
        // 4x.
        assertEquals("4x", zoom.text().getString());
        press("-");
        key(GLFW_KEY_MINUS, 0);
        canvas.onMouseScroll(0, 0, -1);
        // The three steps above already reach 1x; this extra press shows the zoom does not go
        // below it.
        press("-");
        assertEquals("1x", zoom.text().getString());
        // Twenty presses would pass 16x, but the label stops there.
        for (int i = 0; i < 20; i++) press("+");
        assertEquals("16x", zoom.text().getString());
        press("Fit");
        assertEquals("1x", zoom.text().getString());

        OwoUIGraphics grid = new OwoUIGraphics(300, 300);
        canvas.draw(grid, 0, 0, 0, 0);
        press("Grid");
        OwoUIGraphics plain = new OwoUIGraphics(300, 300);
        canvas.draw(plain, 0, 0, 0, 0);
        // With the grid off, (0, 5) shows 0xFFCCCCCC; with it on, the same point shows another
        // colour.
        assertEquals(0xFFCCCCCC, plain.getPixel(0, 5));
        assertNotEquals(0xFFCCCCCC, grid.getPixel(0, 5));
    }

    @Test
    void swatchRecentAndHexColoursSwitchToTheBrush() throws Exception {
        press("Erase");
        // Choosing a swatch while the eraser is active switches to the brush, so the next click
        // paints red.
        click(swatches(RED).get(0));
        click(0, 0);
        // A leading # is accepted.
        hex("#FF00FF00");
        click(1, 0);
        press("Fill");
        click(swatches(RED).get(0));
        // Red now appears twice: once in the recent row and once in the grid.
        assertEquals(2, swatches(RED).size());
        click(2, 0);
        int[] px = saved("kebab");
        // (2, 0) alone turns red and (3, 0) stays 0, which shows the swatch left Fill for the
        // brush.
        assertEquals(List.of(RED, GREEN, RED, 0), List.of(px[0], px[1], px[2], px[3]));
    }

    @Test
    void hexBoxIgnoresAnythingButEightDigits() throws Exception {
        hex("FF0000FF");
        // Six digits, a hash with five, a non-hex letter and nine digits are each ignored, so
        // blue, the last valid colour, stays.
        for (String bad : List.of("FF00FF", "#FF00F", "GG00FF00", "FF00FF000")) hex(bad);
        click(0, 0);
        assertEquals(BLUE, saved("kebab")[0]);
    }

    @Test
    void beforeAfterShowsTheOpeningImageAndBack() throws Exception {
        open("Alban");
        hex("FFFF0000");
        click(0, 0);
        press("Before/After");
        // Before shows Alban's opening pixel, while the saved image still carries the red edit.
        assertEquals(0xFF336699, shown(0, 0));
        assertEquals(RED, saved("alban")[0]);
        // Painting while Before is shown still changes the edited image, as px[2] shows after
        // switching back.
        click(2, 0);
        press("Before/After");
        assertEquals(RED, shown(0, 0));
        int[] px = saved("alban");
        assertEquals(RED, px[0]);
        assertEquals(RED, px[2]);
    }

    @Test
    void saveWritesTheOverrideAndReloadsApplySavesAndCloses() throws Exception {
        hex("FFFF0000");
        click(3, 3);
        assertEquals(RED, pixel(saved("kebab"), 3, 3));
        // Save registers the override and a texture under the paintorize namespace, and keeps the
        // editor open.
        assertTrue(OverrideRegistry.has(class_2960.method_60656("kebab")));
        assertNotNull(client.method_1531().method_4619(class_2960.method_60655("paintorize", "overrides/kebab")));
        assertSame(editor, client.currentScreen());

        click(4, 4);
        press("Apply");
        assertNull(client.currentScreen());
        assertEquals(RED, pixel(readPng(OVERRIDES.resolve("kebab.png")), 4, 4));

        open("Kebab");
        Files.delete(OVERRIDES.resolve("kebab.png"));
        // A folder in place of the override file makes the write fail, and Apply then keeps the
        // editor open.
        Files.createDirectories(OVERRIDES.resolve("kebab.png/in-the-way"));
        press("Apply");
        assertSame(editor, client.currentScreen());
    }

    @Test
    void exportWritesTheExportAndLeavesTheOverrideAlone() throws Exception {
        hex("FFFF0000");
        click(2, 1);
        press("Export");
        assertEquals(RED, pixel(readPng(Path.of("paintorize_exports/kebab_export.png")), 2, 1));
        // Export writes only under paintorize_exports, with _export added to the ID, and creates
        // no override file.
        assertFalse(Files.exists(OVERRIDES.resolve("kebab.png")));
    }

    @Test
    void delDeletesTheOverrideAndCloses() throws Exception {
        press("Save");
        press("Del");
        assertFalse(Files.exists(OVERRIDES.resolve("kebab.png")));
        assertFalse(OverrideRegistry.has(class_2960.method_60656("kebab")));
        assertNull(client.currentScreen());

        open("Kebab");
        press("X");
        assertNull(client.currentScreen());
    }

    @Test
    void buttonsDrawDarkAndTheActiveToolHasTheAccentFrame() {
        ButtonComponent save = button(editor, "Save");
        OwoUIGraphics idle = draw(save);
        // An idle button's centre, left edge and right edge each show their own colour, and (1, 1)
        // outside stays 0 because Save is not a tool.
        assertEquals(0xFF161616, idle.getPixel(10, 6));
        assertEquals(0xFF2E2E2E, idle.getPixel(2, 6));
        assertEquals(0xFF080808, idle.getPixel(21, 6));
        assertEquals(0, idle.getPixel(1, 1));
        save.setHovered(true);
        assertEquals(0xFF242424, draw(save).getPixel(10, 6));

        key(GLFW_KEY_B, 0);
        ButtonComponent brush = button(editor, "Brush");
        assertEquals(ACCENT, draw(brush).getPixel(1, 1));
        // When the selected tool's button is inactive, both its frame colour and its left edge
        // change.
        brush.active(false);
        assertEquals(0xFF883318, draw(brush).getPixel(1, 1));
        assertEquals(0xFF050505, draw(brush).getPixel(2, 6));
    }

    /**
     * Java hides a statically imported method whenever the class declares its own method of the
     * same name, so click(int, int) would hide GameHost.click; this overload restores the same
     * press at (1, 1).
     */
    static void click(FlowLayout swatch) { swatch.onMouseDown(new class_11909(1, 1, 0), false); }
}
