// Stand-in for Fabric API's WorldRenderEvents: the two world-render hooks this mod uses.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<DebugRender> BEFORE_DEBUG_RENDER = new Event<>(listeners -> context -> {
        for (DebugRender listener : listeners) listener.beforeDebugRender(context);
    });
    public static final Event<End> END = new Event<>(listeners -> context -> {
        for (End listener : listeners) listener.onEnd(context);
    });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface DebugRender {
        void beforeDebugRender(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface End {
        void onEnd(WorldRenderContext context);
    }
}
