/*
 * Builds per-slot text for the bookshelf the player targets, refreshing it from BookshelfCache in
 * a render callback and handing it out through getTooltipLines. The END callback registered by
 * init checks the current hit on each callback. It resets state through clearCache when the target
 * is not a field_40276 block within 5.0 of the player. Otherwise it reloads the six slot lines
 * when the target changes or on every tenth callback. getTooltipLines counts down displayTimer,
 * which the callback refills to 20, and returns either all lines or the single line for the slot
 * under the hit point, all through static fields shared by both paths.
 */
package cn.lanvovik.bookshelfsearcher.client;

import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache;
import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public class BookTooltipRenderer {
    /**
     * Labels for slot indices 0 to 5, prefixed to each line; getTooltipLines relies on the ": "
     * after them to strip the label again.
     */
    private static final String[] slotNames = {"槽位1", "槽位2", "槽位3", "槽位4", "槽位5", "槽位6"};
    /**
     * Holds six lines once loaded, with index i describing slot i, so getSlotFromHit's result
     * indexes straight into it.
     */
    private static List<String> currentLines = new ArrayList<>();
    private static class_2338 lastShelfPos = null;
    /**
     * Set to 20 on each callback that keeps a valid target and decremented by each getTooltipLines
     * call, so lines stop showing after 20 calls without a refresh.
     */
    private static int displayTimer = 0;
    private static boolean showAllSlots = false;
    /**
     * Counts callbacks spent on the same shelf; reaching 10 triggers a reload and a reset to 0.
     */
    private static int refreshCounter = 0;

    public static void init() {
        WorldRenderEvents.END.register(context -> {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 == null || mc.field_1687 == null) return;
            if (mc.field_1755 != null) {
                clearCache();
                return;
            }

            class_239 hit = mc.field_1765;
            if (hit != null && hit.method_17783() == class_239.class_240.field_1332) {
                class_3965 blockHit = (class_3965) hit;
                class_2338 pos = blockHit.method_17777();
                if (!mc.field_1687.method_8320(pos).method_27852(class_2246.field_40276)) {
                    clearCache();
                    return;
                }
                double dist = mc.field_1724.method_19538().method_1022(class_243.method_24953(pos));
                if (dist > 5.0) {
                    clearCache();
                    return;
                }

                // Re-read on every callback, so a change in method_5715 switches between all six
                // lines and one line without any reload.
                showAllSlots = mc.field_1724.method_5715();
                refreshCounter++;
                // Example: staying on one shelf, the counter goes 1 to 10, and the tenth callback
                // reloads and resets it, so the shelf is rescanned every ten callbacks; a new
                // position reloads at once.
                if (!pos.equals(lastShelfPos) || refreshCounter >= 10) {
                    refreshCounter = 0;
                    lastShelfPos = pos;
                    loadAllSlots(pos);
                }
                displayTimer = 20;
            } else {
                clearCache();
            }
        });
    }

    /**
     * Resets all state, and the null lastShelfPos makes the next valid target reload immediately.
     */
    private static void clearCache() {
        currentLines.clear();
        lastShelfPos = null;
        displayTimer = 0;
        refreshCounter = 0;
    }

    /**
     * Rescans first, which also rewrites the cache file, then searches with an empty query, which
     * yields one result per cached book. The first result whose entry sits at pos carries the
     * whole entry, so the loop stops after it; empty slots, or a shelf absent from the cache,
     * produce the "空" line.
     */
    private static void loadAllSlots(class_2338 pos) {
        currentLines.clear();
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        BookshelfCache cache = BookshelfCache.getInstance();
        cache.scanAndUpdateCurrentDimension();
        List<BookshelfCache.SearchResult> results = cache.search("",
                mc.field_1687.method_27983().method_29177().toString(),
                mc.field_1724.method_24515());

        boolean foundShelf = false;
        for (BookshelfCache.SearchResult r : results) {
            if (!r.getEntry().getBlockPos().equals(pos)) continue;
            foundShelf = true;
            // Lines are appended in slot order 0 to 5 so list index equals slot number; if two
            // books shared a slot number, only the first is shown.
            for (int i = 0; i < 6; i++) {
                boolean found = false;
                for (CacheEntry.BookInfo book : r.getEntry().getBooks()) {
                    if (book.getSlot() == i) {
                        currentLines.add(slotNames[i] + ": " + book.getDisplayName());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    currentLines.add(slotNames[i] + ": 空");
                }
            }
            break;
        }
        if (!foundShelf) {
            for (int i = 0; i < 6; i++) {
                currentLines.add(slotNames[i] + ": 空");
            }
        }
    }

    /**
     * Each call consumes one step of displayTimer, so it must be called regularly for the display
     * to expire; an expired timer, no shelf or no lines all give an empty list.
     */
    public static List<String> getTooltipLines() {
        if (displayTimer > 0) displayTimer--;
        if (displayTimer <= 0) return List.of();
        if (lastShelfPos == null) return List.of();
        if (currentLines.isEmpty()) return List.of();

        if (showAllSlots) {
            // Returns the shared list itself, which clearCache and loadAllSlots modify later.
            return currentLines;
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && mc.field_1765 != null
                && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) mc.field_1765;
            // The slot comes from the current hit measured against lastShelfPos, not from the
            // hit's own block position.
            int slot = getSlotFromHit(lastShelfPos, blockHit);
            if (slot >= 0 && slot <= 5) {
                String fullLine = slot < currentLines.size() ? currentLines.get(slot) : "";
                // An empty-slot line, or a slot past the end of the list, shows just "空".
                if (fullLine.isEmpty() || fullLine.contains(": 空")) {
                    return List.of("空");
                }
                // Strips the label prefix, so "槽位3: X" becomes "X".
                int colonIdx = fullLine.indexOf(": ");
                if (colonIdx >= 0) {
                    return List.of(fullLine.substring(colonIdx + 2));
                }
                return List.of(fullLine);
            }
        }
        return List.of();
    }

    /**
     * Maps the hit point to slot row*3+col over three columns and two rows. Subtracting the
     * block's coordinates gives the offset inside it, and each face picks and possibly flips
     * components so u and v run from 0 to 1. Example: on field_11035 with field_1352 at 0.7 and
     * field_1351 at 0.3, u=0.7 and v=0.7, giving col 2, row 1 and slot 5.
     */
    private static int getSlotFromHit(class_2338 pos, class_3965 hit) {
        class_2350 face = hit.method_17780();
        class_243 hitPos = hit.method_17784().method_1023(pos.method_10263(), pos.method_10264(), pos.method_10260());
        double u, v;
        switch (face) {
            case field_11043 -> { u = 1 - hitPos.field_1352; v = 1 - hitPos.field_1351; }
            case field_11035 -> { u = hitPos.field_1352; v = 1 - hitPos.field_1351; }
            case field_11039 -> { u = hitPos.field_1350; v = 1 - hitPos.field_1351; }
            case field_11034 -> { u = 1 - hitPos.field_1350; v = 1 - hitPos.field_1351; }
            // Faces other than the four listed give -1, which getTooltipLines treats as no slot.
            default -> { return -1; }
        }
        int col = (int)(u * 3);
        int row = (int)(v * 2);
        // Values within 0.001 of an edge snap to that edge, since u of exactly 1 would otherwise
        // give col 3; the clamps below keep col in 0–2 and row in 0–1 for any offset.
        if (u >= 0.999) col = 2;
        if (u <= 0.001) col = 0;
        if (v >= 0.999) row = 1;
        if (v <= 0.001) row = 0;
        if (col < 0) col = 0; if (col > 2) col = 2;
        if (row < 0) row = 0; if (row > 1) row = 1;
        return row * 3 + col;
    }
}
