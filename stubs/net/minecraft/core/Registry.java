// Stand-in for Minecraft's registries: values by id, numbered in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final List<T> values = new ArrayList<>();
    private final Map<Identifier, T> byKey = new HashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final boolean defaulted;

    /** A defaulted registry answers unknown ids with its first value. */
    public Registry(boolean defaulted) {
        this.defaulted = defaulted;
    }

    /**
     * A duplicate id is silently overwritten here, and the registry is never frozen; Minecraft's
     * registries throw in both cases.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.ids.put(value, registry.values.size());
        registry.values.add(value);
        registry.byKey.put(id, value);
        registry.keys.put(value, id);
        return value;
    }

    public int getId(T value) {
        return ids.getOrDefault(value, -1);
    }

    public T getValue(Identifier id) {
        T value = byKey.get(id);
        return value == null && defaulted ? values.get(0) : value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public List<T> values() {
        return values;
    }
}
