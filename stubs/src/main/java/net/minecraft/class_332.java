/*
 * Fills blend into an in-memory array the host reads back, unlike the game's DrawContext, which
 * draws through the GPU.
 */
package net.minecraft;

/**
 * Stand-in for the game's DrawContext: fills rectangles, alpha-blended, into an ARGB image.
 */
public class class_332 {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        int alpha = argb >>> 24;
        for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(height, Math.max(y1, y2)); y++) {
            for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(width, Math.max(x1, x2)); x++) {
                int dst = pixels[y * width + x];
                int out = 0xFF000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int s = (argb >> shift) & 0xFF, d = (dst >> shift) & 0xFF;
                    out |= ((s * alpha + d * (255 - alpha)) / 255) << shift;
                }
                pixels[y * width + x] = alpha == 0 ? dst : out;
            }
        }
    }

    /** Host side: the pixel drawn at (x, y), ARGB. */
    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }
}
