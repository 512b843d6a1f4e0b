package net.minecraft;

/**
 * Stand-in for the game's Identifier: a namespace and a path, written {@code ns:path}.
 */
public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** An id in the "minecraft" namespace. */
    public static class_2960 method_60656(String path) {
        return new class_2960("minecraft", path);
    }

    public String method_12832() {
        return path;
    }

    /** Host side: the namespace. */
    public String getNamespace() {
        return namespace;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
