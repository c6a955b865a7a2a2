// Stand-in for the game's Enchantment (intermediary class_1887): a named enchantment.
package net.minecraft;

public record class_1887(String name) {
    private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    /** The name followed by the level in Roman numerals, e.g. "Sharpness V". */
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        // A level is always added; the game leaves it out for enchantments whose highest level is
        // 1.
        String numeral = level >= 1 && level <= NUMERALS.length ? NUMERALS[level - 1] : String.valueOf(level);
        return class_2561.method_43470(enchantment.comp_349().name() + " " + numeral);
    }
}
