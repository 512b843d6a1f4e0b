/*
 * Brackets each call of the injected render method with OverrideContext state. At its start it
 * looks up the render state's variant id in OverrideRegistry and stores the result in
 * OverrideContext only when it is a CustomSprite. At its return it clears the context, so
 * TextureAtlasMixin sees a back override only while that one painting is drawn.
 */
package io.ixrevex.paintorize.client.mixin;

import io.ixrevex.paintorize.client.override.CustomSprite;
import io.ixrevex.paintorize.client.override.OverrideContext;
import io.ixrevex.paintorize.client.override.OverrideRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10049;
import net.minecraft.class_1058;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1535;
import net.minecraft.class_4587;
import net.minecraft.class_928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sets {@link OverrideContext} for the duration of a single painting render so
 * the {@link TextureAtlasMixin} swaps the atlas sprite lookup for
 * minecraft:back to our paired CustomSprite.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_928.class)
public abstract class PaintingRendererMixin {

    @Inject(method = "method_4075", at = @At("HEAD"))
    private void paintorize$setOverrideContext(class_10049 renderState, class_4587 poseStack,
                                               class_11659 collector, class_12075 cameraState,
                                               CallbackInfo ci) {
        class_1535 variant = renderState.field_53497;
        // A null variant still clears the context before returning, so a sprite left by an earlier
        // render on this thread is not reused.
        if (variant == null) {
            OverrideContext.clear();
            return;
        }
        // The registry can hold any class_1058, but only a CustomSprite fits the context, so any
        // other entry clears it instead.
        class_1058 sprite = OverrideRegistry.get(variant.comp_2672());
        if (sprite instanceof CustomSprite customSprite) {
            OverrideContext.set(customSprite);
        } else {
            OverrideContext.clear();
        }
    }

    /**
     * A RETURN injection runs only on normal returns, so a thrown exception skips this clear; the
     * HEAD hook of the next render then overwrites or clears the stale value.
     */
    @Inject(method = "method_4075", at = @At("RETURN"))
    private void paintorize$clearOverrideContext(CallbackInfo ci) {
        OverrideContext.clear();
    }
}
