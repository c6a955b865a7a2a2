/*
 * Checks that starting the host ran the mod's entrypoints: the printed key list shows the search
 * binding on key code 90, which is GLFW's Z, ids get the bookshelfsearcher namespace, and pressing
 * z opens the search screen.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoadTest extends HostTest {
    @Test
    void loaderRunsTheEntrypointsFromFabricModJson() throws Exception {
        assertTrue(startOutput.contains("[key] 90: Search Bookshelves (Bookshelf Searcher)"), startOutput);
        assertEquals("bookshelfsearcher:search", BookshelfSearcherMod.id("search").toString());
        // The client entrypoint's tick handler and key binding open the screen.
        assertTrue(run("key z").contains("[screen] opened: Bookshelf Search"));
    }
}
