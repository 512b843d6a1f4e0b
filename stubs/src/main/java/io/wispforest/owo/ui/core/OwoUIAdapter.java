package io.wispforest.owo.ui.core;

import java.util.function.BiFunction;
import net.minecraft.class_437;

/** Stand-in for owo-lib's OwoUIAdapter: only holds the root it made (host side: {@code rootComponent}). */
public final class OwoUIAdapter<R extends UIComponent> {
    public final R rootComponent;

    private OwoUIAdapter(R rootComponent) {
        this.rootComponent = rootComponent;
    }

    /** Makes the root filling the screen both ways; the screen itself is not kept. */
    public static <R extends UIComponent> OwoUIAdapter<R> create(class_437 screen, BiFunction<Sizing, Sizing, R> rootFactory) {
        return new OwoUIAdapter<>(rootFactory.apply(Sizing.fill(100), Sizing.fill(100)));
    }
}
