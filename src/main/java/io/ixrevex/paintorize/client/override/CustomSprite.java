package io.ixrevex.paintorize.client.override;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2960;
import net.minecraft.class_7764;

/**
 * Minimal class_1058 wrapping the class_7764 of an override PNG so that
 * TextureAtlasMixin can hand back a sprite for any id registered in
 * {@link OverrideRegistry}.
 */
@Environment(EnvType.CLIENT)
public class CustomSprite extends class_1058 {

    public CustomSprite(class_2960 atlasLocation, class_7764 contents) {
        // Width and height come from the wrapped contents, so the sprite matches the source
        // image's size.
        super(atlasLocation, contents, contents.method_45807(), contents.method_45815(), 0, 0, 0);
    }

    public void close() {
        // Swallows everything so OverrideRegistry.clear can go on closing the other sprites.
        try { this.method_45851().close(); } catch (Throwable ignored) {}
    }
}
