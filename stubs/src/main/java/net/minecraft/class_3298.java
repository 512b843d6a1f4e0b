package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the game's Resource: a file found by the resource manager.
 */
public class class_3298 {
    private final URL url;

    /** Host side: a resource at the URL. */
    public class_3298(URL url) {
        this.url = url;
    }

    /** Opens the file. */
    public InputStream method_14482() throws IOException {
        return url.openStream();
    }
}
