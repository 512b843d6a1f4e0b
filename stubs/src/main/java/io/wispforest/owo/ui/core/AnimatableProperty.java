package io.wispforest.owo.ui.core;

/** Stand-in for owo-lib's AnimatableProperty: a plain mutable value, no animation. */
public final class AnimatableProperty<T> {
    private T value;

    public AnimatableProperty(T value) {
        this.value = value;
    }

    public void set(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
