package net.minecraft;

import java.util.Objects;

/**
 * Stand-in for the game's identifier (class_2960): a namespace and a path, equal by both, printed
 * as {@code namespace:path}.
 */
public class class_2960 {
    final String namespace;
    final String path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
