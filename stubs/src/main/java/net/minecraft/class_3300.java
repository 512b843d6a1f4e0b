package net.minecraft;

import java.net.URL;
import java.util.Optional;

/**
 * Stand-in for the game's ResourceManager: finds {@code assets/<ns>/<path>} on the classpath.
 */
public class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_3300.class.getClassLoader();
        URL url = loader.getResource("assets/" + id.getNamespace() + "/" + id.method_12832());
        return url == null ? Optional.empty() : Optional.of(new class_3298(url));
    }
}
