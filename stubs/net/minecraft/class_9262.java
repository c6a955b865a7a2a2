// Stand-in for the game's raw/filtered text pair (intermediary class_9262): the raw value only.
package net.minecraft;

public record class_9262<T>(T comp_2369) {
}
