// Stand-in for the game's ServerWorld (intermediary class_3218): the integrated server's world,
// over the same block store as the client world of its dimension.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218(class_638 clientWorld) {
        super(clientWorld);
    }
}
