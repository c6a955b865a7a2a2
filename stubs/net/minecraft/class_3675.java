// Stand-in for the game's InputUtil (intermediary class_3675): only the key type.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** The kind of input code: a keyboard key symbol. */
    public enum class_307 {
        field_1668
    }
}
