// Stand-in for the game's VertexConsumerProvider (intermediary class_4597): one recording
// consumer for each render layer.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public class class_4597 {
    private final Map<String, class_4588> buffers = new TreeMap<>();

    public class_4588 getBuffer(class_1921 layer) {
        return buffers.computeIfAbsent(layer.name, name -> new class_4588(layer));
    }

    /**
     * Vertices recorded since the last call, in all and by layer ("84 vertices: 24 debug_quads,
     * 60 lines"); the call ends the frame, so the next one starts empty.
     */
    public String drainVertexCounts() {
        int count = 0;
        StringBuilder byLayer = new StringBuilder();
        for (Map.Entry<String, class_4588> buffer : buffers.entrySet()) {
            buffer.getValue().checkLastVertex();
            count += buffer.getValue().vertices.size();
            byLayer.append(byLayer.length() == 0 ? ": " : ", ").append(buffer.getValue().vertices.size()).append(' ').append(buffer.getKey());
        }
        buffers.clear();
        return count + " vertices" + byLayer;
    }
}
