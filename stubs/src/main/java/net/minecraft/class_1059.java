package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's SpriteAtlasTexture: sprites by id.
 */
public class class_1059 {
    private final Map<class_2960, class_1058> sprites = new ConcurrentHashMap<>();

    /** The atlas's sprite for the id, or null. */
    public class_1058 method_4608(class_2960 id) {
        return sprites.get(id);
    }

    /** Host side: puts a sprite in the atlas. */
    public void put(class_2960 id, class_1058 sprite) {
        sprites.put(id, sprite);
    }
}
