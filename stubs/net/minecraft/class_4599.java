// Stand-in for the game's BufferBuilderStorage (intermediary class_4599): the entity vertex consumers.
package net.minecraft;

public class class_4599 {
    private final class_4597 entityVertexConsumers = new class_4597();

    public class_4597 method_23000() {
        return entityVertexConsumers;
    }
}
