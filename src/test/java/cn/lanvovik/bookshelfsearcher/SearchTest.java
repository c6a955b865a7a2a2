/*
 * Checks cache searches from 0 64 0 in the overworld: matches by name or enchantment, ignoring
 * case and by pinyin for Chinese, and an empty query listing that dimension's books nearest first.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache;

import java.util.List;

import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchTest extends HostTest {
    @BeforeAll
    static void shelves() throws Exception {
        // Each key z runs a tick, so the nether shelf is scanned while the player stands there and
        // the overworld shelves after the return.
        run("shelf 9 64 0", "book 9 64 0 1 written_book Sharpness Guide",
                "shelf 2 64 0", "book 2 64 0 4 enchanted_book 火焰附加 2",
                "tp 0 64 0 the_nether", "shelf 1 64 0", "book 1 64 0 1 book Nether Book", "key z", "key escape",
                "tp 0 64 0 overworld", "key z", "key escape");
    }

    static List<String> search(String query) {
        return BookshelfCache.getInstance().search(query, "minecraft:overworld", new class_2338(0, 64, 0)).stream()
                .map(result -> result.getBook().getDisplayName()).toList();
    }

    @Test
    void matchesNamesAndEnchantmentsCaseInsensitivelyAndChineseByPinyin() {
        assertEquals(List.of("火焰附加 II"), search("huoyan"));
        assertEquals(List.of("火焰附加 II"), search("hyfj"));
        assertEquals(List.of("Sharpness Guide"), search("SHARP"));
        assertEquals(List.of(), search("zzz"));
    }

    @Test
    void anEmptyQueryListsTheDimensionsBooksNearestFirst() {
        // Shelf 2 is nearer than shelf 9, and the nether book is left out.
        assertEquals(List.of("火焰附加 II", "Sharpness Guide"), search(""));
    }
}
