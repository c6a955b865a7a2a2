/*
 * Checks what a scan writes to the cache file: which books are kept and how they are named, that
 * later scans drop removed books, and that without an integrated server opening and closing the
 * screen drops the dimension while a server sync still adds an entry. Both tests share one host,
 * so their order matters.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache;
import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1132;
import net.minecraft.class_310;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Name order runs firstTick before withoutAn, so the first test's tick is the first of this host.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ScanCacheTest extends HostTest {
    static String cacheFile() throws Exception {
        return Files.readString(runDirectory.resolve("config/bookshelf_searcher_cache.json"));
    }

    @Test
    void firstTickCachesEveryKindOfBookAndLaterScansDropWhatIsGone() throws Exception {
        run("shelf 3 64 2",
                "book 3 64 2 1 enchanted_book Sharpness 5;Fire Aspect 2",
                "book 3 64 2 2 written_book My Diary",
                "book 3 64 2 3 writable_book",
                "book 3 64 2 6 book",
                "shelf 5 64 5",
                "shelf 100 64 0", "book 100 64 0 1 book Far Away",
                "tick");
        String file = cacheFile();
        for (String name : List.of("\"Sharpness V, Fire Aspect II\"", "\"My Diary\"", "\"Book and Quill\"", "\"Book\"")) {
            assertTrue(file.contains("\"displayName\": " + name), file);
        }
        // Slot 6 in the host's book command is stored as 5, as the host counts slots from 1 and
        // the cache from 0.
        assertTrue(file.contains("\"slot\": 5"));
        // Empty shelves and shelves beyond 5 chunks are left out.
        assertFalse(file.contains("\"x\": 5,") || file.contains("Far Away"), file);

        run("clear 3 64 2", "tick 20");
        assertFalse(cacheFile().contains("My Diary"));
    }

    @Test
    void withoutAnIntegratedServerTheDimensionIsDroppedAndSyncAddsOneEntry() throws Exception {
        // Each key z with no screen open presses the binding and runs one tick, so this open and
        // close also gives the scan a tick.
        run("shelf 0 70 0", "book 0 70 0 1 book Kept", "key z", "key escape");
        assertTrue(cacheFile().contains("Kept"));
        class_1132 server = class_310.method_1551().server;
        class_310.method_1551().server = null;
        try {
            run("key z", "key escape");
            assertFalse(cacheFile().contains("Kept"));
            // The synced end entry reaches the file with no tick or screen in between.
            BookshelfCache.getInstance().applyServerSync(new CacheEntry("minecraft:the_end", 1, 2, 3,
                    List.of(new CacheEntry.BookInfo(0, "Synced", List.of(), "book"))));
            assertTrue(cacheFile().contains("Synced"));
        } finally {
            class_310.method_1551().server = server;
        }
    }
}
