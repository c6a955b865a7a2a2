// Stand-in for the game's ClientWorld (intermediary class_638): the world the client shows.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321 key) {
        super(key);
    }
}
