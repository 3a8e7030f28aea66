// Stand-in for vazkii.patchouli.api.IVariable (Patchouli API), written for this project's build and runs.
package vazkii.patchouli.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** A template variable: a JSON value read as the type the component wants. */
public interface IVariable {
    JsonElement unwrap();

    static IVariable wrap(String value) {
        JsonElement element = new JsonPrimitive(value);
        return () -> element;
    }

    default String asString(String def) {
        JsonElement element = unwrap();
        return element == null || element.isJsonNull() ? def : element.getAsString();
    }

    default boolean asBoolean(boolean def) {
        JsonElement element = unwrap();
        if (element == null || element.isJsonNull()) {
            return def;
        }
        return element.getAsBoolean();
    }
}
