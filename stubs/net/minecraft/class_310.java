// Stand-in for the game's MinecraftClient (intermediary class_310): only what this mod calls,
// plus the integrated server that the host example sets.
package net.minecraft;

import java.io.File;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    public File field_1697 = new File("run");
    public final class_327 field_1772 = new class_327();
    public class_1132 server;
    /**
     * The scaled size is fixed here; the game's follows the window and GUI scale.
     */
    private final class_1041 window = new class_1041(640, 360);
    private final class_4599 bufferBuilders = new class_4599();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1132 method_1576() {
        return server;
    }

    /** Opens the screen, initialised to the window's scaled size; null closes the open one. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }
}
