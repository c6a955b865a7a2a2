/*
 * Writes a cache file cut off inside its first object, then fetches the cache: the unreadable file
 * must have been deleted, and an empty-query search in that dimension must find nothing.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class CacheMalformedTest extends HostTest {
    @Test
    void aMalformedCacheFileIsDeletedAndTheCacheStartsEmpty() throws Exception {
        Path file = runDirectory.resolve("config/bookshelf_searcher_cache.json");
        Files.createDirectories(file.getParent());
        // The text stops after the x field, so it is not complete JSON.
        Files.writeString(file, "[{\"dimension\":\"minecraft:the_nether\",\"x\":1,");
        BookshelfCache cache = BookshelfCache.getInstance();
        assertTrue(Files.notExists(file));
        assertEquals(0, cache.search("", "minecraft:the_nether", new class_2338(0, 64, 0)).size());
    }
}
