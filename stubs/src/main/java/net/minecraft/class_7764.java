package net.minecraft;

/**
 * Stand-in for the game's SpriteContents: its dimensions and the image it owns.
 */
public class class_7764 implements AutoCloseable {
    private final class_7771 dimensions;
    private final class_1011 image;

    public class_7764(class_2960 id, class_7771 dimensions, class_1011 image) {
        this.dimensions = dimensions;
        this.image = image;
    }

    public int method_45807() {
        return dimensions.width();
    }

    public int method_45815() {
        return dimensions.height();
    }

    /** Closes the image. */
    @Override
    public void close() {
        image.close();
    }

    /** Host side: the image. */
    public class_1011 getImage() {
        return image;
    }
}
