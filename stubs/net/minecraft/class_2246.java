// Stand-in for the game's Blocks (intermediary class_2246): the blocks the mod and the host use.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248("air");
    public static final class_2248 field_40276 = new class_2248("chiseled_bookshelf");

    private class_2246() {
    }
}
