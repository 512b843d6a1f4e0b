package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's TextureManager: textures by id.
 */
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new ConcurrentHashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }

    /** The texture registered under the id, or null. */
    public class_1044 method_4619(class_2960 id) {
        return textures.get(id);
    }

    /** Removes the texture and closes it. */
    public void method_4615(class_2960 id) {
        class_1044 texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
