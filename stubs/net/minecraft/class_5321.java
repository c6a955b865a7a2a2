// Stand-in for the game's RegistryKey (intermediary class_5321), here only a dimension's key.
package net.minecraft;

public final class class_5321 {
    private final class_2960 value;

    public class_5321(class_2960 value) {
        this.value = value;
    }

    public class_2960 method_29177() {
        return value;
    }
}
