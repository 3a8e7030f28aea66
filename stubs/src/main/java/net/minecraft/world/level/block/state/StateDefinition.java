// Stand-in for net.minecraft.world.level.block.state.StateDefinition (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.block.state;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Pattern;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Every state of an owner: one per combination of its properties' values. Properties are ordered by name
 * and the last one varies fastest, so the first state (any()) holds each property's first value.
 */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private static final Pattern NAME_PATTERN = Pattern.compile("^[a-z0-9_]+$");

    private final O owner;
    private final Map<String, Property<?>> propertiesByName;
    private final List<S> states;

    /**
     * The game builds the properties codec from defaultStateGetter, but this stub never reads it
     * and keeps no codec.
     */
    protected StateDefinition(Function<O, S> defaultStateGetter, O owner, StateDefinition.Factory<O, S> factory, Map<String, Property<?>> propertiesByName) {
        this.owner = owner;
        this.propertiesByName = Collections.unmodifiableMap(new TreeMap<>(propertiesByName));
        List<Reference2ObjectArrayMap<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new Reference2ObjectArrayMap<>());
        for (Property<?> property : this.propertiesByName.values()) {
            List<Reference2ObjectArrayMap<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Reference2ObjectArrayMap<Property<?>, Comparable<?>> base : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Reference2ObjectArrayMap<Property<?>, Comparable<?>> map = new Reference2ObjectArrayMap<>(base);
                    map.put(property, value);
                    next.add(map);
                }
            }
            combinations = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (Reference2ObjectArrayMap<Property<?>, Comparable<?>> values : combinations) {
            S state = factory.create(owner, values);
            byValues.put(values, state);
            list.add(state);
        }
        for (S state : list) {
            state.setAllStates(byValues);
        }
        this.states = Collections.unmodifiableList(list);
    }

    /**
     * The game's getOwner, getProperties, getProperty and getPossibleStates are absent here, so
     * the owner, properties and state list cannot be read back from a definition.
     */
    public S any() {
        return states.get(0);
    }

    @Override
    public String toString() {
        return "StateDefinition{block=" + owner + ", properties=" + propertiesByName.keySet() + "}";
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new HashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public StateDefinition.Builder<O, S> add(Property<?>... toAdd) {
            for (Property<?> property : toAdd) {
                validateProperty(property);
                properties.put(property.getName(), property);
            }
            return this;
        }

        private <T extends Comparable<T>> void validateProperty(Property<T> property) {
            String name = property.getName();
            if (!NAME_PATTERN.matcher(name).matches()) {
                throw new IllegalArgumentException(owner + " has invalidly named property: " + name);
            }
            Collection<T> values = property.getPossibleValues();
            if (values.size() <= 1) {
                throw new IllegalArgumentException(owner + " attempted use property " + name + " with <= 1 possible values");
            }
            for (T value : values) {
                String valueName = property.getName(value);
                if (!NAME_PATTERN.matcher(valueName).matches()) {
                    throw new IllegalArgumentException(owner + " has property: " + name + " with invalidly named value: " + valueName);
                }
            }
            if (properties.containsKey(name)) {
                throw new IllegalArgumentException(owner + " has duplicate property: " + name);
            }
        }

        public StateDefinition<O, S> create(Function<O, S> defaultStateGetter, StateDefinition.Factory<O, S> factory) {
            return new StateDefinition<>(defaultStateGetter, owner, factory, properties);
        }
    }

    /** Makes one state; the stand-in leaves out the game's third argument, the properties codec. */
    public interface Factory<O, S> {
        S create(O owner, Reference2ObjectArrayMap<Property<?>, Comparable<?>> values);
    }
}
