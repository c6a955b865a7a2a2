// Stand-in for the game's VertexConsumer (intermediary class_4588): records each vertex's
// transformed position and colour instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    /** x, y, z, r, g, b, a of each vertex. */
    public final List<float[]> vertices = new ArrayList<>();

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f pos = matrix.transformPosition(new Vector3f(x, y, z));
        vertices.add(new float[] {pos.x, pos.y, pos.z, 1, 1, 1, 1});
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
}
