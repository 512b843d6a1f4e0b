package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/**
 * Stand-in for the game's NativeImage: an ARGB pixel buffer read from and written to PNG.
 */
public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;
    private boolean closed;

    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes a PNG; IOException when it can't be decoded. */
    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Could not decode image");
        class_1011 image = new class_1011(class_1012.field_4997, read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /** Sets a pixel given as ABGR. */
    public void method_4305(int x, int y, int abgr) {
        pixels[index(x, y)] = (abgr & 0xFF00FF00) | ((abgr >> 16) & 0xFF) | ((abgr & 0xFF) << 16);
    }

    /** The pixel as ARGB. */
    public int method_61940(int x, int y) {
        return pixels[index(x, y)];
    }

    /** Writes the image as a PNG. */
    public void method_4314(Path path) throws IOException {
        check();
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, width, height, pixels, 0, width);
        if (!ImageIO.write(out, "png", path.toFile())) throw new IOException("No PNG writer");
    }

    @Override
    public void close() {
        closed = true;
    }

    /** Host side: whether the image was closed. */
    public boolean isClosed() {
        return closed;
    }

    private void check() {
        if (closed) throw new IllegalStateException("Image is closed");
    }

    private int index(int x, int y) {
        check();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height);
        }
        return y * width + x;
    }

    /** Stand-in for the game's NativeImage.Format; field_4997 is RGBA. */
    public enum class_1012 {
        field_4997
    }
}
