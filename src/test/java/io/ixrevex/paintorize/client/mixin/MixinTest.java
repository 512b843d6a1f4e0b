/*
 * Calls the two mixins' handler methods by reflection, with the names and parameter types the
 * mixins declare, as the applied injections would call them. lookup acts as the head of the
 * atlas's sprite lookup: if the handler cancels the callback, its return value wins; otherwise the
 * atlas answers itself. renderHead and renderReturn act as the head and return of painting
 * rendering. What renderHead records decides what later lookups of BACK see, so a test calls it
 * before such lookups and calls renderReturn after them.
 */
package io.ixrevex.paintorize.client.mixin;

import static org.junit.jupiter.api.Assertions.*;

import io.ixrevex.paintorize.GameHost;
import io.ixrevex.paintorize.client.override.OverrideLoader;
import io.ixrevex.paintorize.client.override.OverrideRegistry;

import java.lang.reflect.Method;

import net.minecraft.class_1011;
import net.minecraft.class_10049;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1535;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_7764;
import net.minecraft.class_7771;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Job 17: the two mixins' handlers, called as the applied mixins would call them. */
class MixinTest {
    static final class_2960 BACK = class_2960.method_60656("back");
    final class_1059 atlas = new class_1059();
    final TextureAtlasMixin atlasMixin = new TextureAtlasMixin() {};
    final PaintingRendererMixin rendererMixin = new PaintingRendererMixin() {};

    /**
     * getDeclaredMethod sees only methods declared on the mixin type itself, and setAccessible
     * opens private ones. A renamed handler or a changed parameter list throws
     * NoSuchMethodException here.
     */
    static Method handler(Class<?> mixin, String name, Class<?>... parameters) throws Exception {
        Method method = mixin.getDeclaredMethod(name, parameters);
        method.setAccessible(true);
        return method;
    }

    /** The atlas lookup with TextureAtlasMixin at its head. */
    class_1058 lookup(class_2960 id) throws Exception {
        // The true flag makes the callback cancellable, which a handler needs before it can set a
        // return value.
        CallbackInfoReturnable<class_1058> cir = new CallbackInfoReturnable<>("method_4608", true);
        handler(TextureAtlasMixin.class, "paintorize$overrideSprite", class_2960.class, CallbackInfoReturnable.class)
                .invoke(atlasMixin, id, cir);
        return cir.isCancelled() ? cir.getReturnValue() : atlas.method_4608(id);
    }

    void renderHead(String painting) throws Exception {
        class_10049 state = new class_10049();
        // Only the variant is filled in; the pose stack and the other arguments are new, empty
        // objects.
        state.field_53497 = new class_1535(class_2960.method_60656(painting));
        handler(PaintingRendererMixin.class, "paintorize$setOverrideContext", class_10049.class, class_4587.class,
                class_11659.class, class_12075.class, CallbackInfo.class)
                .invoke(rendererMixin, state, new class_4587(), new class_11659(), new class_12075(),
                        new CallbackInfo("method_4075", false));
    }

    void renderReturn() throws Exception {
        handler(PaintingRendererMixin.class, "paintorize$clearOverrideContext", CallbackInfo.class)
                .invoke(rendererMixin, new CallbackInfo("method_4075", false));
    }

    @Test
    void anOverrideIsReturnedForItsIdAndForBackOnlyWhileItsPaintingRenders() throws Exception {
        GameHost.start();
        GameHost.writePng(GameHost.OVERRIDES.resolve("alban.png"), 16, 16, 0xFFFF0000);
        OverrideLoader.reload();
        class_1058 override = OverrideRegistry.get(class_2960.method_60656("alban"));
        class_1058 back = new class_1058(BACK, new class_7764(BACK, new class_7771(16, 16),
                new class_1011(class_1011.class_1012.field_4997, 16, 16, false)), 16, 16, 0, 0, 0);
        atlas.put(BACK, back);

        renderHead("alban");
        assertSame(override, lookup(BACK));
        assertSame(override, lookup(class_2960.method_60656("alban")));
        // After the return, BACK gives the atlas's own sprite again, yet alban's id still gives
        // its override, so that mapping holds outside rendering.
        renderReturn();
        assertSame(back, lookup(BACK));
        assertSame(override, lookup(class_2960.method_60656("alban")));

        renderHead("alban");
        // kebab has no override image, and its head call replaces alban's context instead of
        // stacking on it, even though alban's render never returned.
        renderHead("kebab");
        assertSame(back, lookup(BACK));
    }
}
