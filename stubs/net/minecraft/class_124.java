// Stand-in for the game's Formatting (intermediary class_124): the two colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1060,
    field_1061
}
