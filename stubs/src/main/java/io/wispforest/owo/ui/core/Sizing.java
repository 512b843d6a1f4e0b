package io.wispforest.owo.ui.core;

/** Stand-in for owo-lib's Sizing: a method (fixed, fill percent, content) and its value. */
public record Sizing(Method method, int value) {
    public enum Method { FIXED, FILL, CONTENT }

    public static Sizing fixed(int value) {
        return new Sizing(Method.FIXED, value);
    }

    public static Sizing fill(int percent) {
        return new Sizing(Method.FILL, percent);
    }

    public static Sizing content() {
        return new Sizing(Method.CONTENT, 0);
    }
}
