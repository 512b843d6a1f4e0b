package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.core.OwoUIAdapter;
import io.wispforest.owo.ui.core.UIComponent;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Stand-in for owo-lib's BaseOwoScreen: the first init makes the adapter and builds the root once. */
public abstract class BaseOwoScreen<R extends UIComponent> extends class_437 {
    protected OwoUIAdapter<R> uiAdapter;

    protected BaseOwoScreen() {
        this(class_2561.method_43470(""));
    }

    protected BaseOwoScreen(class_2561 title) {
        super(title);
    }

    protected abstract OwoUIAdapter<R> createAdapter();

    protected abstract void build(R root);

    @Override
    protected void init() {
        if (uiAdapter != null) return;
        uiAdapter = createAdapter();
        build(uiAdapter.rootComponent);
    }

    /** Host side: the root component, or null before the first init. */
    public R root() {
        return uiAdapter == null ? null : uiAdapter.rootComponent;
    }
}
