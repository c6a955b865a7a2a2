// Stand-in for the game's DataComponentTypes (intermediary class_9334): the two book components.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9302> field_49606 = new class_9331<>();
    public static final class_9331<class_9304> field_49643 = new class_9331<>();

    private class_9334() {
    }
}
