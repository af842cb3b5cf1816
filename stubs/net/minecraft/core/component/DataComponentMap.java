// Stand-in for Minecraft's DataComponentMap: components by type, compared and printed as a map.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

public record DataComponentMap(Map<DataComponentType<?>, Object> map) implements DataComponentGetter {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) map.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return map.containsKey(type);
    }

    @Override
    public String toString() {
        return map.toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

        /**
         * A null value stays as an entry, so has() is true; Minecraft's builder removes the type
         * on null.
         */
        public <T> Builder set(DataComponentType<T> type, T value) {
            map.put(type, value);
            return this;
        }

        public DataComponentMap build() {
            return new DataComponentMap(map);
        }
    }
}
