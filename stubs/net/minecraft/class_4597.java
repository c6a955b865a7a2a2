// Stand-in for the game's VertexConsumerProvider (intermediary class_4597): one recording
// consumer for each render layer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4597 {
    private final Map<class_1921, class_4588> buffers = new HashMap<>();

    public class_4588 getBuffer(class_1921 layer) {
        return buffers.computeIfAbsent(layer, l -> new class_4588());
    }

    /** Vertices recorded since the last call, which starts the next frame empty. */
    public int drainVertexCount() {
        int count = buffers.values().stream().mapToInt(buffer -> buffer.vertices.size()).sum();
        buffers.clear();
        return count;
    }
}
