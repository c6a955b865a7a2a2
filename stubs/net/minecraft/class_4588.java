// Stand-in for the game's VertexConsumer (intermediary class_4588): records each vertex's
// transformed position, colour and normal instead of drawing it, and refuses a vertex that lacks
// an element its layer's format holds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    /** x, y, z, r, g, b, a, then the normal's x, y, z (NaN until given) of each vertex. */
    public final List<float[]> vertices = new ArrayList<>();
    private final class_1921 layer;

    class_4588(class_1921 layer) {
        this.layer = layer;
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        checkLastVertex();
        Vector3f pos = matrix.transformPosition(new Vector3f(x, y, z));
        vertices.add(new float[] {pos.x, pos.y, pos.z, 1, 1, 1, 1, Float.NaN, Float.NaN, Float.NaN});
        return this;
    }

    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        float[] last = vertices.get(vertices.size() - 1);
        last[3] = red;
        last[4] = green;
        last[5] = blue;
        last[6] = alpha;
        return this;
    }

    public class_4588 method_22914(float x, float y, float z) {
        float[] last = vertices.get(vertices.size() - 1);
        last[7] = x;
        last[8] = y;
        last[9] = z;
        return this;
    }

    void checkLastVertex() {
        // Only a missing normal is refused; the game refuses a vertex missing any element of its
        // format, colour too.
        if (layer.normal && !vertices.isEmpty() && Float.isNaN(vertices.get(vertices.size() - 1)[7])) {
            throw new IllegalStateException("Missing elements in vertex: Normal");
        }
    }
}
