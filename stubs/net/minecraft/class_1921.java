// Stand-in for the game's RenderLayer (intermediary class_1921): the lines layer, whose vertices
// also take a normal, and the translucent debug quads layer, whose vertices take position and colour.
package net.minecraft;

public final class class_1921 {
    private static final class_1921 LINES = new class_1921("lines", true);
    private static final class_1921 DEBUG_QUADS = new class_1921("debug_quads", false);

    final String name;
    final boolean normal;

    private class_1921(String name, boolean normal) {
        this.name = name;
        this.normal = normal;
    }

    public static class_1921 method_23594() {
        return LINES;
    }

    public static class_1921 method_49042() {
        return DEBUG_QUADS;
    }
}
