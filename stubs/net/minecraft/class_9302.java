// Stand-in for the game's written book content component (intermediary class_9302): its title.
package net.minecraft;

public record class_9302(class_9262<String> comp_2419) {
}
