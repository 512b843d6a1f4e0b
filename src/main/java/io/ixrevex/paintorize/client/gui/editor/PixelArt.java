package io.ixrevex.paintorize.client.gui.editor;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The editor's image: ARGB pixels stored row-major (index y * width + x), with undo and redo
 * steps and the drawing operations the canvas tools use.
 */
@Environment(EnvType.CLIENT)
public class PixelArt {

    private final int width;
    private final int height;
    private final int[] pixels;
    private final Deque<int[]> undoStack = new ArrayDeque<>();
    private final Deque<int[]> redoStack = new ArrayDeque<>();

    public PixelArt(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public int getPixel(int x, int y) { return pixels[y * width + x]; }

    /**
     * A point outside the image is ignored.
     */
    public void setPixel(int x, int y, int argb) {
        if (x >= 0 && y >= 0 && x < width && y < height) pixels[y * width + x] = argb;
    }

    /** A copy of the pixels, row-major. */
    public int[] toArray() { return pixels.clone(); }

    public void setAllPixels(int[] argb) {
        System.arraycopy(argb, 0, pixels, 0, pixels.length);
    }

    public void fill(int argb) { Arrays.fill(pixels, argb); }

    public void flipHorizontal() {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width / 2; x++) swap(y * width + x, y * width + width - 1 - x);
    }

    public void flipVertical() {
        for (int y = 0; y < height / 2; y++)
            for (int x = 0; x < width; x++) swap(y * width + x, (height - 1 - y) * width + x);
    }

    private void swap(int a, int b) {
        int t = pixels[a]; pixels[a] = pixels[b]; pixels[b] = t;
    }

    // ── Undo / redo ───────────────────────────────────────────────────────────

    /**
     * Keeps the current pixels as one undo step. A new step forgets the redo steps.
     */
    public void pushUndo() {
        undoStack.push(toArray());
        redoStack.clear();
    }

    public void undo() {
        if (undoStack.isEmpty()) return;
        redoStack.push(toArray());
        setAllPixels(undoStack.pop());
    }

    public void redo() {
        if (redoStack.isEmpty()) return;
        undoStack.push(toArray());
        setAllPixels(redoStack.pop());
    }

    // ── Tools ─────────────────────────────────────────────────────────────────

    /**
     * Recolours the 4-connected region of the colour at (x, y). Uses an explicit stack, so a large
     * region cannot overflow the call stack.
     */
    public void floodFill(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= width || y >= height) return;
        int target = getPixel(x, y);
        if (target == argb) return;
        Deque<Integer> stack = new ArrayDeque<>();
        stack.push(y * width + x);
        while (!stack.isEmpty()) {
            int i = stack.pop();
            if (pixels[i] != target) continue;
            pixels[i] = argb;
            int px = i % width, py = i / width;
            if (px > 0) stack.push(i - 1);
            if (px < width - 1) stack.push(i + 1);
            if (py > 0) stack.push(i - width);
            if (py < height - 1) stack.push(i + width);
        }
    }

    /** Bresenham line, both ends included. */
    public void drawLine(int x0, int y0, int x1, int y1, int argb) {
        int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1;
        int err = dx + dy;
        while (true) {
            setPixel(x0, y0, argb);
            if (x0 == x1 && y0 == y1) return;
            int e2 = 2 * err;
            if (e2 >= dy) { err += dy; x0 += sx; }
            if (e2 <= dx) { err += dx; y0 += sy; }
        }
    }

    /**
     * The rectangle with corners (x0, y0) and (x1, y1) in any order, both included; only its
     * outline when filled is false.
     */
    public void drawRect(int x0, int y0, int x1, int y1, int argb, boolean filled) {
        int left = Math.min(x0, x1), right = Math.max(x0, x1);
        int top = Math.min(y0, y1), bottom = Math.max(y0, y1);
        for (int y = top; y <= bottom; y++)
            for (int x = left; x <= right; x++)
                if (filled || x == left || x == right || y == top || y == bottom) setPixel(x, y, argb);
    }

    /**
     * A size x size square centred on (x, y), from x - size/2 to x - size/2 + size - 1 (likewise
     * y), clipped at the edges.
     */
    public void paintBlock(int x, int y, int size, int argb) {
        int x0 = x - size / 2, y0 = y - size / 2;
        for (int dy = 0; dy < size; dy++)
            for (int dx = 0; dx < size; dx++) setPixel(x0 + dx, y0 + dy, argb);
    }
}
