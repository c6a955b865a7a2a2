// Stand-in for the game's item enchantments component (intermediary class_9304): enchantments
// with their levels, in the order they were added.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_9304 {
    private final Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();

    /**
     * Changes this map in place, unlike the game's immutable component.
     */
    public class_9304 add(class_1887 enchantment, int level) {
        levels.put(new class_6880<>(enchantment), level);
        return this;
    }

    public boolean method_57543() {
        return levels.isEmpty();
    }

    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }
}
