package io.wispforest.owo.ui.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.class_11909;

/** Stand-in for owo-lib's event sources: a list of subscribed listeners, plus the listener types. */
public final class EventSource<T> {
    private final List<T> listeners = new ArrayList<>();

    public void subscribe(T listener) {
        listeners.add(listener);
    }

    /** Host side: the listeners in subscription order (read-only view). */
    public List<T> listeners() {
        return Collections.unmodifiableList(listeners);
    }

    public interface MouseDown {
        boolean onMouseDown(class_11909 click, boolean doubleClick);
    }

    public interface MouseEnter {
        void onMouseEnter();
    }

    public interface MouseLeave {
        void onMouseLeave();
    }

    public interface TextChanged {
        void onChanged(String value);
    }
}
