// Stand-in for the game's MatrixStack (intermediary class_4587): a stack of JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(method_23760().method_23761())));
    }

    public void method_22904(double x, double y, double z) {
        method_23760().method_23761().translate((float) x, (float) y, (float) z);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    public void method_22909() {
        stack.pop();
    }

    /** One level of the stack. */
    public static final class class_4665 {
        /**
         * Only a position matrix; the game's entry also holds a normal matrix.
         */
        private final Matrix4f positionMatrix;

        class_4665(Matrix4f positionMatrix) {
            this.positionMatrix = positionMatrix;
        }

        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
