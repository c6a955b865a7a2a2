/*
 * Checks the search screen on shelves holding two copies of My Diary and twelve tomes A to L.
 * Typing groups books by name, a click on a group opens its locations, a click on a location
 * starts guidance, prints the shelf's contents and closes the screen, and the wheel scrolls lists
 * longer than ten rows.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchScreenTest extends HostTest {
    @BeforeAll
    static void shelves() throws Exception {
        run("shelf 4 64 0", "book 4 64 0 1 written_book My Diary", "book 4 64 0 5 book",
                "shelf 0 64 8", "book 0 64 8 2 written_book My Diary");
        for (int shelf = 0; shelf < 2; shelf++) {
            run("shelf " + (-3 - shelf) + " 64 0");
            for (int slot = 1; slot <= 6; slot++) {
                // Shelf 0 at x -3 gets Tome A to F and shelf 1 at x -4 gets G to L: 'A' plus 6+6-1
                // gives L.
                run("book " + (-3 - shelf) + " 64 0 " + slot + " written_book Tome " + (char) ('A' + shelf * 6 + slot - 1));
            }
        }
    }

    @Test
    void typingGroupsByNameAndClickingALocationGuidesListsTheShelfAndCloses() throws Exception {
        String groups = run("key z", "type diary", "frame");
        assertTrue(groups.contains("[text] 178,64 ▶ My Diary (2个位置)"), groups);
        // 4.6m and 8.5m fit the distance from 0 64 0 to each block's centre: the root of
        // 4.5²+0.5²+0.5² is about 4.56.
        assertTrue(groups.contains("[text] 400,64 最近: 4.6m"), groups);
        String expanded = run("click 320 70", "frame");
        assertTrue(expanded.contains("[text] 182,86   [主世界] X:4 Y:64 Z:0 (4.6m)"), expanded);
        assertTrue(expanded.contains("[text] 182,108   [主世界] X:0 Y:64 Z:8 (8.5m)"), expanded);
        String chosen = run("click 320 92");
        assertTrue(chosen.contains("[chat] Guidance started: My Diary at 4, 64, 0\n[chat] §b===== 书架内容 =====\n"
                + "[chat] §6[成书] My Diary §8[槽位 1]\n[chat] §f[书] Book §8[槽位 5]\n[chat] §b====================\n"
                + "[screen] closed"), chosen);
    }

    @Test
    void whitespaceShowsNothingNoMatchSaysSoAndEscapeCloses() throws Exception {
        // This types the three spaces left after "type ", and a blank query shows neither groups
        // nor the no-match message.
        String blank = run("key z", "type    ", "frame");
        assertFalse(blank.contains("个位置") || blank.contains("No matching books"), blank);
        assertTrue(run("type nothing like it", "frame").contains("No matching books"));
        assertTrue(run("key escape").contains("[screen] closed"));
    }

    @Test
    void theWheelScrollsALongListOneRowANotchWithinItsEnds() throws Exception {
        String top = run("key z", "type tome", "frame");
        // Rows are 22 apart, so ten fit from 64 to 262 and Tome K, the eleventh, is hidden.
        assertTrue(top.contains("64 ▶ Tome A (1个位置)") && top.contains("262 ▶ Tome J (1个位置)"), top);
        assertFalse(top.contains("Tome K"));
        String scrolled = run("scroll -1", "frame");
        assertTrue(scrolled.contains("64 ▶ Tome B (1个位置)") && scrolled.contains("262 ▶ Tome K (1个位置)"), scrolled);
        // Twelve tomes over ten rows allow two notches at most, so five more from Tome B stop with
        // Tome C on top.
        assertTrue(run("scroll -5", "frame").contains("64 ▶ Tome C (1个位置)"));
        assertTrue(run("scroll 9", "click 320 70", "frame").contains("64 ▼ Tome A (1个位置)"));
        run("key escape", "shelf 10 64 0", "shelf 11 64 0");
        for (int slot = 1; slot <= 6; slot++) run("book 10 64 0 " + slot + " book", "book 11 64 0 " + slot + " book");
        // With the first group open its location rows overflow the list; four notches leave a
        // shelf-10 row on top and a shelf-11 row at 262, which the click at 270 hits.
        String children = run("key z", "type book", "click 320 70", "scroll -4", "frame");
        assertTrue(children.contains("64   [主世界] X:10 Y:64 Z:0") && children.contains("262   [主世界] X:11 Y:64 Z:0"), children);
        assertTrue(run("click 320 270").contains("Guidance started: Book at 11, 64, 0"));
    }
}
