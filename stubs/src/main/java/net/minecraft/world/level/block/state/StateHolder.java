// Stand-in for net.minecraft.world.level.block.state.StateHolder (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.block.state;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * One combination of property values of an owner (a block or a fluid). The owner's StateDefinition
 * builds every combination once and links them, so setValue returns the shared state object.
 */
public abstract class StateHolder<O, S> {
    /**
     * The game's getValues, getOptionalValue, trySetValue and cycle are absent from this stub, so
     * only hasProperty, getValue and setValue can read or change a state.
     */
    protected final O owner;
    private final Reference2ObjectArrayMap<Property<?>, Comparable<?>> values;
    private Map<Map<Property<?>, Comparable<?>>, S> allStates;

    protected StateHolder(O owner, Reference2ObjectArrayMap<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public <T extends Comparable<T>> boolean hasProperty(Property<T> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        return setValueInternal(property, value, current);
    }

    private <T extends Comparable<T>, V extends T> S setValueInternal(Property<T> property, V value, Comparable<?> current) {
        if (current.equals(value)) {
            return self();
        }
        Reference2ObjectArrayMap<Property<?>, Comparable<?>> changed = new Reference2ObjectArrayMap<>(values);
        changed.put(property, value);
        S state = allStates.get(changed);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        }
        return state;
    }

    /** Called by StateDefinition once every state of the owner exists. */
    void setAllStates(Map<Map<Property<?>, Comparable<?>>, S> allStates) {
        // A second call here silently replaces the map, while the game's populateNeighbours throws
        // IllegalStateException if the states were already linked.
        this.allStates = allStates;
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(owner));
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                sb.append(e.getKey().getName()).append('=').append(nameOf(e.getKey(), e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
