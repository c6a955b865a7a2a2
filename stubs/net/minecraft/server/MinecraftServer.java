// Stand-in for the game's MinecraftServer: its worlds by dimension key.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321, class_3218> worlds = new HashMap<>();

    public class_3218 method_3847(class_5321 key) {
        return worlds.get(key);
    }

    /**
     * Only the stub has this method; the game's server has none.
     */
    public void addWorld(class_3218 world) {
        worlds.put(world.method_27983(), world);
    }

    /** loadWorld: the target of the mod's mixin, which the stand-in does not apply. */
    protected void method_3735() {
    }
}
