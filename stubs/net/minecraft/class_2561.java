// Stand-in for the game's Text (intermediary class_2561): a literal string or a translation key
// looked up in the language table and filled with its arguments.
package net.minecraft;

import java.util.Map;

public class class_2561 {
    /** The language table, set by the loader from the mod's en_us.json. */
    public static Map<String, String> language = Map.of();

    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string, null, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    /** The host prints plain text, so the colour is not kept. */
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    /** The text as shown: an unknown key shows the key; %s and %1$s take the arguments. */
    public String getString() {
        if (literal != null) return literal;
        String pattern = language.get(key);
        if (pattern == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        // Any java.util.Formatter pattern works here, while the game takes only %s and %n$s.
        return String.format(pattern, shown);
    }
}
