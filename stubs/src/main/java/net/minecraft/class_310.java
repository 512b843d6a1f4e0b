package net.minecraft;

/**
 * Stand-in for the game's MinecraftClient: the texture and resource managers, the player and the
 * open screen.
 */
public class class_310 {
    private static class_310 instance;

    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = new class_3300();
    public class_746 field_1724;
    private class_437 currentScreen;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    /** Opens a screen: the open one is removed, the new one initialised; null closes. */
    public void method_1507(class_437 screen) {
        if (currentScreen != null) currentScreen.method_25432();
        currentScreen = screen;
        if (screen != null) screen.init(this, 854, 480);
    }

    /** Host side: the open screen, or null. */
    public class_437 currentScreen() {
        return currentScreen;
    }
}
