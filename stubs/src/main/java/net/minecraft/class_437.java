package net.minecraft;

/**
 * Stand-in for the game's Screen: a title, the client once initialised, key presses.
 */
public abstract class class_437 {
    protected final class_2561 title;
    public class_310 field_22787;
    public int width;
    public int height;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Key press; true when the screen took it. */
    public boolean method_25404(class_11908 input) {
        return false;
    }

    /** Called when the screen is removed. */
    public void method_25432() {
    }

    /** Host side: initialise with the client and a size, which runs the screen's init. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }
}
