package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's KeyBinding: counts presses of its key code once registered.
 */
public class class_304 {
    private static final List<class_304> REGISTERED = new CopyOnWriteArrayList<>();

    private final String translationKey;
    private final int keyCode;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.translationKey = translationKey;
        this.keyCode = keyCode;
    }

    /** True once for each press not yet taken. */
    public synchronized boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Host side: a press of a key code, counted for each registered binding on that code. */
    public static void press(int keyCode) {
        for (class_304 binding : REGISTERED) {
            if (binding.keyCode == keyCode) {
                synchronized (binding) {
                    binding.timesPressed++;
                }
            }
        }
    }

    /** Host side: makes the binding receive presses (a binding registered twice counts once). */
    public static void register(class_304 binding) {
        if (!REGISTERED.contains(binding)) REGISTERED.add(binding);
    }

    /** Host side: the translation key. */
    public String getTranslationKey() {
        return translationKey;
    }

    /** Host side: the key code. */
    public int getKeyCode() {
        return keyCode;
    }

    /** Stand-in for the game's KeyBinding.Category. */
    public enum class_11900 {
        field_62556
    }
}
