/*
 * Seeds the cache file with one nether shelf and one overworld shelf, then lets one tick scan the
 * overworld, where the player starts. The file saved afterwards must still hold the nether book
 * read back from disk and must have lost the overworld book, as no shelf stands at 4 64 4.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CacheReloadTest extends HostTest {
    @Test
    void theCacheFileIsReadBackAndOnlyTheScannedDimensionIsReplaced() throws Exception {
        Path file = runDirectory.resolve("config/bookshelf_searcher_cache.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[{\"dimension\":\"minecraft:the_nether\",\"x\":1,\"y\":70,\"z\":1,\"books\":"
                + "[{\"slot\":2,\"displayName\":\"Nether Notes\",\"enchantments\":[],\"type\":\"writable_book\"}]},"
                + "{\"dimension\":\"minecraft:overworld\",\"x\":4,\"y\":64,\"z\":4,\"books\":"
                + "[{\"slot\":0,\"displayName\":\"Removed Since\",\"enchantments\":[],\"type\":\"book\"}]}]");
        // One tick is enough for the scan to rewrite the file.
        run("tick");
        String saved = Files.readString(file);
        assertTrue(saved.contains("Nether Notes"), saved);
        assertFalse(saved.contains("Removed Since"), saved);
    }
}
