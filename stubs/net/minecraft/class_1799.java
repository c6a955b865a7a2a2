// Stand-in for the game's ItemStack (intermediary class_1799): an item, an optional custom name
// and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, null);

    private final class_1792 item;
    private final String customName;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item, String customName) {
        this.item = item;
        this.customName = customName;
    }

    /**
     * Empty here only for a null item; the game also treats air or a count of zero as empty.
     */
    public boolean method_7960() {
        return item == null;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(customName != null ? customName : item.getName());
    }

    public class_1792 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return (T) components.get(type);
    }

    public <T> class_1799 set(class_9331<T> type, T value) {
        components.put(type, value);
        return this;
    }
}
