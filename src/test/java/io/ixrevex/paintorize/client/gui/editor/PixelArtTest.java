/*
 * Exercises PixelArt on its own, without the game: the borders of flood fill, the inclusive ends
 * of lines and rectangles, and the undo and redo stacks.
 */
package io.ixrevex.paintorize.client.gui.editor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rules of the editor's image model that the tools rest on. */
class PixelArtTest {
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;

    @Test
    void floodFillStaysInsideItsFourConnectedRegion() {
        PixelArt art = new PixelArt(64, 64);
        art.drawRect(10, 10, 20, 20, RED, false);
        // It touches the outline only at a corner, so neither 4-connected fill can pass through
        // it.
        art.setPixel(21, 21, BLUE);
        art.floodFill(15, 15, GREEN);
        assertEquals(GREEN, art.getPixel(11, 19));
        assertEquals(RED, art.getPixel(10, 15));
        // (22, 22) lies outside the outline, so the inside fill must leave it at 0.
        assertEquals(0, art.getPixel(22, 22));
        art.floodFill(0, 0, BLUE);
        assertEquals(BLUE, art.getPixel(63, 63));
        assertEquals(GREEN, art.getPixel(15, 15));
        // Filling with the same colour returns early, because target equals argb.
        art.floodFill(0, 0, BLUE);
        assertEquals(BLUE, art.getPixel(0, 0));
    }

    @Test
    void lineAndRectangleIncludeBothEnds() {
        PixelArt art = new PixelArt(8, 8);
        // Drawn right to left with dx = 4 and dy = -2, it sets (5,3), (4,2), (3,2), (2,1) and
        // (1,1): five pixels.
        art.drawLine(5, 3, 1, 1, RED);
        assertEquals(RED, art.getPixel(1, 1));
        assertEquals(RED, art.getPixel(5, 3));
        assertEquals(5, java.util.Arrays.stream(art.toArray()).filter(p -> p == RED).count());
        // The corners are swapped, giving left 2, right 6, top 5 and bottom 7, so (4, 6) is inside
        // and only the filled call colours it.
        art.drawRect(6, 7, 2, 5, BLUE, false);
        assertEquals(BLUE, art.getPixel(2, 5));
        assertEquals(BLUE, art.getPixel(6, 7));
        assertEquals(0, art.getPixel(4, 6));
        art.drawRect(6, 7, 2, 5, BLUE, true);
        assertEquals(BLUE, art.getPixel(4, 6));
    }

    @Test
    void undoAndRedoRestoreStepsInOrderAndANewStepDropsRedo() {
        PixelArt art = new PixelArt(2, 1);
        art.pushUndo();
        art.setPixel(0, 0, RED);
        art.pushUndo();
        art.setPixel(1, 0, GREEN);
        art.undo();
        art.undo();
        // The undo stack is empty by now, so this third undo changes nothing.
        art.undo();
        assertArrayEquals(new int[] {0, 0}, art.toArray());
        art.redo();
        assertArrayEquals(new int[] {RED, 0}, art.toArray());
        art.redo();
        art.redo();
        assertArrayEquals(new int[] {RED, GREEN}, art.toArray());
        art.undo();
        // pushUndo clears the redo stack that holds {RED, GREEN}, so the redo below does nothing
        // and BLUE stays.
        art.pushUndo();
        art.setPixel(1, 0, BLUE);
        art.redo();
        assertArrayEquals(new int[] {RED, BLUE}, art.toArray());
    }
}
