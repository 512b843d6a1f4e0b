package io.ixrevex.paintorize.client.override;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Per-render-call state for "which custom sprite should the 'minecraft:back'
 * lookup on TextureAtlas return?"
 *
 * The painting renderer sets this when it starts rendering an override-enabled
 * painting, and clears it after. The actual atlas redirect happens in
 * TextureAtlasMixin.paintorize$overrideSprite, which returns our paired
 * CustomSprite for the key "minecraft:back" if set.
 *
 * Stored per thread.
 */
@Environment(EnvType.CLIENT)
public final class OverrideContext {

    /**
     * Per thread, so a render on one thread never sees a sprite set by another.
     */
    private static final ThreadLocal<CustomSprite> CURRENT = new ThreadLocal<>();

    private OverrideContext() {}

    public static void set(CustomSprite sprite) {
        CURRENT.set(sprite);
    }

    public static CustomSprite get() {
        return CURRENT.get();
    }

    public static void clear() {
        // Uses remove rather than set(null), so no per-thread entry is kept and get() returns null
        // afterwards.
        CURRENT.remove();
    }
}
