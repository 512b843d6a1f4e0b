package net.minecraft;

/**
 * Stand-in for the game's Sprite: contents placed in an atlas.
 */
public class class_1058 {
    private final class_7764 contents;

    public class_1058(class_2960 atlasId, class_7764 contents, int atlasWidth, int atlasHeight, int x, int y,
            int padding) {
        this.contents = contents;
    }

    public class_7764 method_45851() {
        return contents;
    }
}
