package net.minecraft;

import java.util.function.Supplier;

/**
 * Stand-in for the game's NativeImageBackedTexture: a texture owning a class_1011 image.
 */
public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.image = image;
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
