package io.ixrevex.paintorize.client.gui.theme;

import io.wispforest.owo.ui.component.ButtonComponent;
import io.wispforest.owo.ui.component.UIComponents;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Factories producing buttons already using {@link DarkStudioButtonRenderer}.
 * Use {@link #create(String, java.util.function.Consumer)} when building a new
 * button so screens don't have to remember to apply the renderer + the
 * text shadow.
 */
@Environment(EnvType.CLIENT)
public final class StyledButtons {

    private StyledButtons() {}

    /**
     * Turns the string into a class_2561 label and delegates, so both overloads style the button
     * the same way.
     */
    public static ButtonComponent create(String label, Consumer<ButtonComponent> onPress) {
        return create(class_2561.method_43470(label), onPress);
    }

    public static ButtonComponent create(class_2561 label, Consumer<ButtonComponent> onPress) {
        ButtonComponent btn = UIComponents.button(label, onPress);
        // Each button gets its own renderer built without the active flag, so factory buttons
        // never draw the accent frame.
        btn.renderer(new DarkStudioButtonRenderer());
        btn.textShadow(true);
        return btn;
    }
}
