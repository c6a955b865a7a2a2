// Stand-in for the game's Screen (intermediary class_437): size, title and text renderer, set on
// init; typed characters and keys go to the focused child; close sets the client's screen to null.
package net.minecraft;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 field_22785;
    private class_342 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        this.focused = null;
        method_25426();
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    protected void method_25426() {
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape does not close the screen here, unlike the game.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /** Input reaches a child through focus only. */
    protected <T extends class_342> T method_25429(T child) {
        // The child is neither kept nor drawn, unlike the game.
        return child;
    }

    protected void method_48265(class_342 child) {
        this.focused = child;
    }
}
