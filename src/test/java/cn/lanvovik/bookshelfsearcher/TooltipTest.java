/*
 * Checks the HUD text shown while looking at a shelf from 0.5 64 0.5: the book in the slot under
 * the hit point, all six slots while sneaking, and nothing for other blocks, a farther shelf, top
 * or bottom faces, or an open screen.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TooltipTest extends HostTest {
    @BeforeAll
    static void shelf() throws Exception {
        run("tp 0.5 64 0.5", "shelf 0 64 2", "shelf 0 64 9", "book 0 64 9 1 book Far");
        for (int slot = 1; slot <= 5; slot++) run("book 0 64 2 " + slot + " book S" + slot);
    }

    static String shown(String look) throws Exception {
        String frame = run(look, "frame");
        // Adding 9, the length of "vertices\n", drops the world line and keeps only the text
        // lines.
        return frame.substring(frame.indexOf("vertices\n") + 9);
    }

    @Test
    void lookingAtASlotShowsItsBookAndSneakingShowsAllSix() throws Exception {
        assertEquals("[text] 314,190 S2\n", shown("look 0 64 2 north 0.5 64.7 2"));
        run("sneak on");
        String all = shown("look 0 64 2 north 0.5 64.7 2");
        assertTrue(all.startsWith("[text] 299,190 槽位1: S1\n") && all.endsWith("[text] 302,250 槽位6: 空\n"), all);
        run("sneak off");
    }

    @Test
    void theSlotFollowsTheHitPointOnEachSideFaceAndNotTheTopOrBottom() throws Exception {
        // Slots form a top row 1 to 3 and a bottom row 4 to 6; on the north face x 1 lies in the
        // first column, so y 65 gives slot 1.
        assertEquals("[text] 314,190 S1\n", shown("look 0 64 2 north 1 65 2"));
        assertEquals("[text] 314,190 S5\n", shown("look 0 64 2 north 0.4 64 2"));
        assertEquals("[text] 314,190 S3\n", shown("look 0 64 2 south 1 64.9 3"));
        assertEquals("[text] 314,190 S4\n", shown("look 0 64 2 west 0 64.2 2"));
        assertEquals("[text] 317,190 空\n", shown("look 0 64 2 east 1 64.1 2.1"));
        assertEquals("", shown("look 0 64 2 up 0.5 65 2.5"));
        assertEquals("", shown("look 0 64 2 down 0.5 64 2.5"));
    }

    @Test
    void otherBlocksFartherShelvesAndAnOpenScreenShowNothing() throws Exception {
        assertEquals("", shown("look 0 64 3 north 0.5 64.5 3"));
        assertEquals("", shown("look 0 64 9 north 0.5 64.7 9"));
        run("look 0 64 2 north 0.5 64.7 2");
        assertEquals("[text] 272,10 Bookshelf Search\n[text] 174,36 \n", shown("key z"));
        run("key escape");
    }
}
