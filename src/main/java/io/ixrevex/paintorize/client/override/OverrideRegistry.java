/*
 * Keeps a concurrent map from vanilla sprite ids to replacement sprites. Both mixins read it
 * during atlas lookups and painting renders, and OverrideLoader fills it and empties it on reload.
 */
package io.ixrevex.paintorize.client.override;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2960;

/**
 * Holds CustomSprites for each overridden sprite id.
 */
@Environment(EnvType.CLIENT)
public final class OverrideRegistry {

    /**
     * ConcurrentHashMap rejects null keys and values, so registering a null sprite throws rather
     * than storing an entry.
     */
    private static final Map<class_2960, class_1058> OVERRIDES = new ConcurrentHashMap<>();

    private OverrideRegistry() {}

    public static void register(class_2960 vanillaId, class_1058 customSprite) {
        OVERRIDES.put(vanillaId, customSprite);
    }

    public static class_1058 get(class_2960 vanillaId) {
        return OVERRIDES.get(vanillaId);
    }

    public static boolean has(class_2960 vanillaId) {
        return OVERRIDES.containsKey(vanillaId);
    }

    public static void remove(class_2960 vanillaId) {
        OVERRIDES.remove(vanillaId);
    }

    public static void clear() {
        // A failed close is swallowed for each sprite separately, so one bad close does not stop
        // the other sprites from closing or the map from being emptied.
        for (class_1058 sprite : OVERRIDES.values()) {
            try {
                if (sprite instanceof CustomSprite cs) cs.close();
            } catch (Throwable ignored) {}
        }
        OVERRIDES.clear();
    }

    public static int count() {
        return OVERRIDES.size();
    }

    public static Set<class_2960> allKeys() {
        // This returns a snapshot copy, so callers such as reload can iterate over it while the
        // map is cleared.
        return Set.copyOf(OVERRIDES.keySet());
    }
}
