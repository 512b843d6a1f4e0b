package io.wispforest.owo.ui.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for owo-lib's Surface: the list of flat fills and outlines it is made of, in order. */
public record Surface(List<Part> parts) {
    /** One layer: an outline or a flat fill, with its ARGB colour. */
    public record Part(boolean outline, int argb) {
    }

    public static final Surface BLANK = new Surface(List.of());

    public static Surface flat(int argb) {
        return new Surface(List.of(new Part(false, argb)));
    }

    public static Surface outline(int argb) {
        return new Surface(List.of(new Part(true, argb)));
    }

    public Surface and(Surface other) {
        List<Part> all = new ArrayList<>(parts);
        all.addAll(other.parts);
        return new Surface(List.copyOf(all));
    }

    /** Host side: whether an outline of this colour is among the parts. */
    public boolean hasOutline(int argb) {
        return parts.stream().anyMatch(p -> p.outline && p.argb == argb);
    }
}
