package io.wispforest.owo.ui.core;

/** Stand-in for owo-lib's Color: one ARGB int (host side: {@code argb()}). */
public record Color(int argb) {
    /** Opaque: the alpha byte is forced to 0xFF. */
    public static Color ofRgb(int rgb) {
        return new Color(0xFF000000 | rgb);
    }

    public static Color ofArgb(int argb) {
        return new Color(argb);
    }
}
