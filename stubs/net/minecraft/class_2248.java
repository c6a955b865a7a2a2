// Stand-in for the game's Block (intermediary class_2248): a named block type.
package net.minecraft;

public class class_2248 {
    private final String name;

    public class_2248(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
