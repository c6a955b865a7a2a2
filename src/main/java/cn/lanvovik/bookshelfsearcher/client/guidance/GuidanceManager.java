/*
 * Keeps one client-side guidance target in static fields shared by every caller: a cached
 * bookshelf entry and the name of the book being sought. startGuidance sets the target and posts a
 * chat message. Each later tick call runs its checks in a fixed order: world and player present,
 * dimension, chunk loaded, block still the expected bookshelf, then distance. Guidance ends with a
 * message when a check fails or the player arrives. The box and centre getters derive from the
 * same entry and return null once stopGuidance clears it.
 */
package cn.lanvovik.bookshelfsearcher.client.guidance;

import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class GuidanceManager {

    /**
     * These three fields are set together by startGuidance and cleared together by stopGuidance.
     */
    private static CacheEntry targetEntry = null;
    private static String targetBookName = "";
    private static boolean active = false;

    public static boolean isActive() {
        return active;
    }

    public static String getStatusText() {
        // Returns an empty string rather than null when idle, so callers can show the result
        // without a null check.
        if (!active || targetEntry == null) return "";
        return class_2561.method_43469("gui.bookshelfsearcher.guidance_active",
                targetBookName, targetEntry.getX(), targetEntry.getY(), targetEntry.getZ()).getString();
    }

    /**
     * Replaces any earlier target directly, with no stop needed first. When no player exists, the
     * message is skipped but the target is still stored.
     */
    public static void startGuidance(CacheEntry entry, String bookName) {
        targetEntry = entry;
        targetBookName = bookName;
        active = true;

        class_746 player = class_310.method_1551().field_1724;
        if (player != null) {
            player.method_7353(
                    class_2561.method_43469("gui.bookshelfsearcher.guidance_started",
                            bookName, entry.getX(), entry.getY(), entry.getZ())
                            .method_27692(class_124.field_1060),
                    false);
        }
    }

    public static void stopGuidance() {
        active = false;
        targetEntry = null;
        targetBookName = "";
    }

    /**
     * Null when there is no target. Otherwise it is a box spanning the single target block.
     */
    public static class_238 getTargetBoundingBox() {
        if (targetEntry == null) return null;
        return new class_238(targetEntry.getBlockPos());
    }

    public static class_243 getTargetCenter() {
        if (targetEntry == null) return null;
        return class_243.method_24953(targetEntry.getBlockPos());
    }

    public static void tick() {
        // The idle case returns at once, so repeated tick calls cost little when nothing is being
        // sought.
        if (!active || targetEntry == null) return;

        class_310 client = class_310.method_1551();
        // Without a world or player there is no one to message, so guidance is dropped silently.
        if (client.field_1687 == null || client.field_1724 == null) {
            stopGuidance();
            return;
        }

        // Check dimension
        String currentDim = client.field_1687.method_27983().method_29177().toString();
        // The dimension is compared as an identifier string, so the cache entry must store the
        // same textual form. A mismatch ends guidance rather than pausing it.
        if (!currentDim.equals(targetEntry.getDimension())) {
            client.field_1724.method_7353(
                    class_2561.method_43471("gui.bookshelfsearcher.wrong_dimension")
                            .method_27692(class_124.field_1061),
                    true);
            stopGuidance();
            return;
        }

        class_2338 pos = targetEntry.getBlockPos();

        // Check if chunk is loaded
        if (!client.field_1687.method_22340(pos)) {
            client.field_1724.method_7353(
                    class_2561.method_43471("gui.bookshelfsearcher.chunk_not_loaded")
                            .method_27692(class_124.field_1061),
                    true);
            stopGuidance();
            return;
        }

        // Reading the block state only after the loaded check avoids acting on an unloaded
        // position. Any block other than the expected bookshelf type ends guidance.
        class_2680 state = client.field_1687.method_8320(pos);
        if (state.method_26204() != class_2246.field_40276) {
            client.field_1724.method_7353(
                    class_2561.method_43471("gui.bookshelfsearcher.bookshelf_gone")
                            .method_27692(class_124.field_1061),
                    true);
            stopGuidance();
            return;
        }

        // Check arrival
        double distance = client.field_1724.method_19538().method_1022(class_243.method_24953(pos));
        if (distance < 1.5) {
            client.field_1724.method_7353(
                    class_2561.method_43471("gui.bookshelfsearcher.arrived")
                            .method_27692(class_124.field_1060),
                    true);
            stopGuidance();
        }
    }
}
