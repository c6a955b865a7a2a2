/*
 * Drives guidance through the host: picking a location in the search screen starts it, a frame
 * draws its world markers and HUD line, and reaching the shelf ends it with one action-bar
 * message. The second test starts guidance directly and checks each stop message, plus a silent
 * stop with no world.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry;
import cn.lanvovik.bookshelfsearcher.client.guidance.GuidanceManager;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class GuidanceTest extends HostTest {
    @Test
    void aChosenShelfIsShownUntilThePlayerArrives() throws Exception {
        // Rows start at y 64 and are 22 high, so the click at 70 opens the Atlas group and the one
        // at 92 picks its only location.
        run("shelf 6 64 0", "book 6 64 0 3 written_book Atlas", "key z", "type atlas", "click 320 70", "click 320 92");
        String frame = run("frame");
        assertTrue(frame.contains("[world] 84 vertices: 24 debug_quads, 60 lines\n") && frame.contains(" Guiding to Atlas at 6, 64, 0"), frame);
        // Five ticks away from the shelf print nothing while guidance goes on.
        assertEquals("", run("tick 5"));
        assertEquals("[actionbar] You have arrived at the bookshelf\n", run("tp 6.5 64 1.6", "tick"));
        assertEquals("[world] 0 vertices\n", run("frame"));
    }

    @Test
    void guidanceStopsWithItsMessageWhenTheShelfCannotBeReached() throws Exception {
        run("tp 0 64 0", "shelf 5 64 0");
        // Each case is a dimension, the shelf's x and the expected message: the nether, an x of
        // 1000 taken as unloaded, and x 7 where no shelf stands.
        List<List<Object>> cases = List.of(
                List.of("minecraft:the_nether", 5, "The bookshelf is in another dimension: guidance stopped"),
                List.of("minecraft:overworld", 1000, "The bookshelf's chunk is not loaded: guidance stopped"),
                List.of("minecraft:overworld", 7, "The bookshelf is gone: guidance stopped"));
        for (List<Object> stop : cases) {
            GuidanceManager.startGuidance(new CacheEntry((String) stop.get(0), (Integer) stop.get(1), 64, 0, List.of()), "Atlas");
            assertEquals("[actionbar] " + stop.get(2) + "\n", run("tick"));
            assertFalse(GuidanceManager.isActive());
        }
        GuidanceManager.startGuidance(new CacheEntry("minecraft:overworld", 5, 64, 0, List.of()), "Atlas");
        class_638 world = class_310.method_1551().field_1687;
        // With the world field cleared, the tick must print nothing yet still end guidance.
        class_310.method_1551().field_1687 = null;
        assertEquals("", run("tick"));
        class_310.method_1551().field_1687 = world;
        assertFalse(GuidanceManager.isActive());
    }
}
