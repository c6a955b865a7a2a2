// Stand-in for the game's TextFieldWidget (intermediary class_342): text typed at its end, a
// maximum length, backspace, and a listener told of every change.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 {
    private final class_327 textRenderer;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener = text -> { };

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Unlike the game's widget, this does not cut text already longer than the new limit.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25303(textRenderer, text, x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }

    /**
     * Appends any character, without the game's focus, editability and valid-character checks.
     */
    public boolean method_25400(char chr, int modifiers) {
        if (text.length() >= maxLength) return false;
        setText(text + chr);
        return true;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_BACKSPACE || text.isEmpty()) return false;
        setText(text.substring(0, text.length() - 1));
        return true;
    }

    private void setText(String text) {
        this.text = text;
        changedListener.accept(text);
    }
}
