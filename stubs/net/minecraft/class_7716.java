// Stand-in for the game's ChiseledBookshelfBlockEntity (intermediary class_7716): six item slots.
package net.minecraft;

import java.util.Arrays;

public class class_7716 extends class_2586 {
    private final class_1799[] stacks = new class_1799[6];

    public class_7716(class_2338 pos) {
        super(pos);
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
