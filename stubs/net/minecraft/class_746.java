// Stand-in for the game's ClientPlayerEntity (intermediary class_746): feet position, sneaking,
// and the messages sent to the player, recorded and printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final List<String> messages = new ArrayList<>();
    private class_243 pos;
    private boolean sneaking;

    public class_746(class_243 pos) {
        this.pos = pos;
    }

    /**
     * The overlay flag only picks the prefix here; the game shows such messages above the hotbar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        String line = (overlay ? "[actionbar] " : "[chat] ") + message.getString();
        messages.add(line);
        System.out.println(line);
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setPos(class_243 pos) {
        this.pos = pos;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }
}
