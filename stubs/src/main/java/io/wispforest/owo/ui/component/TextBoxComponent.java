package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseUIComponent;
import io.wispforest.owo.ui.core.EventSource;
import io.wispforest.owo.ui.core.Sizing;
import java.util.List;

/** Stand-in for owo-lib's TextBoxComponent: a text and its onChanged event. */
public class TextBoxComponent extends BaseUIComponent {
    private final EventSource<EventSource.TextChanged> onChanged = new EventSource<>();
    private String text;

    protected TextBoxComponent(Sizing horizontalSizing, String text) {
        horizontalSizing().set(horizontalSizing);
        this.text = text;
    }

    public EventSource<EventSource.TextChanged> onChanged() {
        return onChanged;
    }

    /** Host side: the current text. */
    public String getText() {
        return text;
    }

    /** Host side: typing; sets the text, then fires onChanged with it. */
    public void setText(String text) {
        this.text = text;
        List.copyOf(onChanged.listeners()).forEach(l -> l.onChanged(text));
    }
}
