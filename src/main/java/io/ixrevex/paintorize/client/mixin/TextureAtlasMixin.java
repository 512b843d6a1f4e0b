package io.ixrevex.paintorize.client.mixin;

import io.ixrevex.paintorize.client.override.CustomSprite;
import io.ixrevex.paintorize.client.override.OverrideContext;
import io.ixrevex.paintorize.client.override.OverrideRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts the atlas sprite lookup (method_4608).
 *
 * Two redirect paths:
 *   1. Any id passed in goes through {@link OverrideRegistry} first; if there's
 *      a registered custom sprite for that id, return it.
 *   2. For minecraft:back, return the sprite set in {@link OverrideContext}, if any.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1059.class)
public abstract class TextureAtlasMixin {

    private static final class_2960 BACK_SPRITE_ID = class_2960.method_60656("back");

    /**
     * cancellable is required for setReturnValue, which skips the original lookup. When neither
     * path matches, the original lookup runs unchanged.
     */
    @Inject(method = "method_4608", at = @At("HEAD"), cancellable = true)
    private void paintorize$overrideSprite(class_2960 id, CallbackInfoReturnable<class_1058> cir) {
        // First: any id, look in global registry for a matching custom sprite.
        class_1058 frontOverride = OverrideRegistry.get(id);
        // The registry wins over the per-render context. A file named back.png registers
        // minecraft:back here and is returned for every painting, whatever OverrideContext holds.
        if (frontOverride != null) {
            cir.setReturnValue(frontOverride);
            return;
        }

        // Fallback: the back sprite is resolved per painting render via OverrideContext.
        if (id.equals(BACK_SPRITE_ID)) {
            // Null outside a painting render, because PaintingRendererMixin clears it at HEAD and
            // at RETURN.
            CustomSprite backOverride = OverrideContext.get();
            if (backOverride != null) {
                cir.setReturnValue(backOverride);
            }
        }
    }
}
