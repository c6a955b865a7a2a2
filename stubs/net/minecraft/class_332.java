// Stand-in for the game's DrawContext (intermediary class_332): records the texts drawn, with
// their positions, and counts the filled rectangles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<DrawnText> texts = new ArrayList<>();
    public int fills;

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        texts.add(new DrawnText(text, x, y));
        return x + textRenderer.method_1727(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_25303(textRenderer, string, centerX - textRenderer.method_1727(string) / 2, y, color);
    }

    public record DrawnText(String text, int x, int y) {
    }
}
