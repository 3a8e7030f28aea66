/*
 * Keeps one static map from glyph id to GlyphTemplate. registerAll fills it by running each
 * school's sub-registrar, and those call register with templates built by the protected simple and
 * complex helpers. get, contains, getAll and getAllIds all read that same map, so they see a glyph
 * only after its registrar has run. An empty template kept outside the map and a fixed list of ids
 * unlocked by default are exposed beside it. main is a separate generator that prints advancement
 * criteria lines and does not touch the map.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.instance.simple.EmptyGlyphInstance;
import com.IxteVik.LinguaMundi.glyph.instance.simple.SimpleGlyphInstance;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Every member is static, so all callers share one registry for as long as the class stays loaded.
 */
public class GlyphRegistry {

    /**
     * Keyed by the full namespaced id. The helpers below also store an id inside each template, so
     * the key and the template's own id agree only when a caller passes id(name) with the same
     * name to both, as IceGlyphs does.
     */
    private static final Map<ResourceLocation, GlyphTemplate> REGISTRY = new HashMap<>();

    /**
     * Built during static initialisation and never put into REGISTRY, so get, contains, getAll and
     * getAllIds ignore it unless some registrar registers lingua_mundi:empty itself. Its factory
     * ignores the tag and returns a new EmptyGlyphInstance on each call.
     */
    private static final GlyphTemplate EMPTY_GLYPH = new GlyphTemplate(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "empty"), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/glyphs/empty.png"), GlyphSchool.UTILITY, tag -> new EmptyGlyphInstance(), false, 0, GlyphTag.UTILITY);

    public static void register(ResourceLocation id, GlyphTemplate template) {
        // Duplicates are rejected instead of overwritten, so each id keeps the first template
        // given for it. A second registerAll run therefore throws at the first repeated id, at the
        // latest IceGlyphs' icicle. Entries added before the throw stay in the map.
        if (REGISTRY.containsKey(id)) {
            throw new IllegalStateException("Glyph with ID " + id + " already registered.");
        }
        // Neither argument is checked here. HashMap accepts a null key, and Set.copyOf in
        // getAllIds would then throw on it.
        REGISTRY.put(id, template);
    }

    public static GlyphTemplate get(ResourceLocation id) {
        // Returns null for any id never registered, including the empty glyph's id, because that
        // template lives outside the map. contains tells this case apart without a null check.
        return REGISTRY.get(id);
    }

    public static GlyphTemplate getEmptyTemplate() {
        // Always the same instance, created once when the class loads.
        return EMPTY_GLYPH;
    }

    public static Collection<GlyphTemplate> getAll() {
        // A live view of the map's values, not a copy. Later registrations show up in it, and its
        // iteration order follows HashMap hashing, not the order of registration.
        return REGISTRY.values();
    }

    public static boolean contains(ResourceLocation id) {
        return REGISTRY.containsKey(id);
    }

    public static Set<ResourceLocation> getAllIds() {
        // Unlike getAll, this is a frozen snapshot. It is an immutable set that later register
        // calls do not change and that rejects modification.
        return Set.copyOf(REGISTRY.keySet());
    }

    // ── Call all sub-registrars ──────────────────────────────────
    public static void registerAll() {
        // Each school's registrar runs once, in this order. Since register rejects duplicates, an
        // id claimed by two registrars makes the later one throw and stops the remaining calls, so
        // this method can run only once per class load.
        ComputationGlyphs.register();
        FireGlyphs.register();
        IceGlyphs.register();
        WaterGlyphs.register();
        LightningGlyphs.register();
        ConjurationGlyphs.register();
        OrganicGlyphs.register();
        SpatialGlyphs.register();
    }

    // ── Shared helpers available to all sub-registrars ───────────
    protected static ResourceLocation id(String name) {
        // Every glyph id shares the lingua_mundi namespace; for example, id("icicle") gives
        // lingua_mundi:icicle.
        return ResourceLocation.fromNamespaceAndPath("lingua_mundi", name);
    }

    private static ResourceLocation tex(String name) {
        // Turns a texture name into its GUI path: tex("icicle") yields
        // lingua_mundi:textures/gui/glyphs/icicle.png.
        return id("textures/gui/glyphs/" + name + ".png");
    }

    /**
     * Lets the template's texture file name differ from its id by taking it from texName. The
     * factory lambda ignores the CompoundTag it receives, so every instance it builds is new and
     * wraps the same spellFactory supplier. The simple helpers pass false in the flag slot, while
     * complex passes true.
     */
    protected static GlyphTemplate simple(String name, GlyphSchool school,
                                                 String texName,
                                                 Supplier<AbstractSpellComponent> spellFactory, int tier, GlyphTag filterTag) {
        return new GlyphTemplate(
                id(name), tex(texName), school,
                tag -> new SimpleGlyphInstance(id(name), tex(name), school, spellFactory),
                false, tier, filterTag
        );
    }

    /**
     * Covers the case where the texture and the id share one name. IceGlyphs uses this form:
     * simple("icicle", ICE, icicleSpell::new, 1, ICE) gives id lingua_mundi:icicle and texture
     * textures/gui/glyphs/icicle.png, with 1 in the slot the other overload calls tier.
     */
    protected static GlyphTemplate simple(String name, GlyphSchool school,
                                                 Supplier<AbstractSpellComponent> spellFactory, int complexity, GlyphTag filterTag) {
        return new GlyphTemplate(
                id(name), tex(name), school,
                tag -> new SimpleGlyphInstance(id(name), tex(name), school, spellFactory),
                false, complexity, filterTag
        );
    }

    /**
     * Unlike simple, the caller's factory receives the CompoundTag, so what it builds can depend
     * on the tag's contents. The template is flagged true.
     */
    protected static GlyphTemplate complex(String name, GlyphSchool school,
                                                  String texName,
                                                  Function<CompoundTag, GlyphInstance> factory, int tier, GlyphTag filterTag) {
        // factory::apply adapts the caller's Function to the factory type GlyphTemplate takes, the
        // same slot the simple helpers fill with a tag lambda.
        return new GlyphTemplate(
                id(name), tex(texName), school,
                factory::apply,
                true, tier, filterTag
        );
    }

    /**
     * An immutable List.of list that holds ids only. An entry need not be registered:
     * isDefaultUnlocked still returns true for it while get returns null. It mixes ids from
     * several schools, such as create_ice, which IceGlyphs registers.
     */
    public static final List<ResourceLocation> DEFAULT_UNLOCKED_GLYPHS = List.of(
            // ── Utility & Entity I/O
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "self"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "get_entity_pos"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "get_look"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "get_entity_raycast_origin"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "entity_feet"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "entity_height"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "entity_motion"),

    // ── Basic Math
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "sub"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mult"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "div"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "exp"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "floor"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "ceil"),

    // ── Advanced Math Utility
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "modulo"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "clamp"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "lerp"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "abs"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "sign"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "max"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "min"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "round"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "minus"),

    // ── Integers & Randoms
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "push_int"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "rand_int"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "rand_double"),

    // ── Constants
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "true"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "false"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "unit_x"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "unit_y"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "unit_z"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "push_pi"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "push_e"),

    // ── Debug / Stack Manipulation
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "print"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "dup"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "swap"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "swap_ends"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "tuck"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "drop"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mass_dup"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "stack_size"),

    // ── Further Stack Tools
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "fish"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "peek_fish"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "drop_at"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "clock_rot"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "counter_rot"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "over"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "nip"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "swap2"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "dup2"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "drop2"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "push_to"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "dup_to"),

    // ── Boolean Logic Foundations
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "to_boolean"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "bool_to_num"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "not"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "or"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "and"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "xor"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "equal"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "compare"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "compare_eq"),

    // ── Basic Entity Filtering & Zone Facts
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "in_block"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "is_animal"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "is_hostile"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "is_item"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "is_player"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "is_living"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "is_mob"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_entity"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_animal"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_player"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_hostile"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_living"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_item"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_not_animal"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_not_player"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_not_hostile"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_not_living"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "zone_not_item"),

    // ── List Construction & Decomposition
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "list_from_n"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "append"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "list_length"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "consolidate"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "get_index"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "split_at"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "prepend"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "split_head"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "set_index"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "insert_at"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "remove_at"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "sublist"),

    // ── Delay / Timing
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "wait_input"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "wait_ticks"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "expect_entity"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "expect_pos"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "stop"),

    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "get_computation"),

    // ── Trig, Quotes, Vectors, Frames, Planes, Strings, Items & Effects
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "sin"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "cos"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "tan"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "asin"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "acos"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "atan"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "atan2"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "logab"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "to_radian"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "to_degree"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "open_quote"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "close_quote"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "call_quote"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "call_if"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "call_while"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "call_for_each"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "vec_build"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "vec_destroy"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "vec_normalise"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "project_vec_on_vec"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "rand_vec_in_sphere"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "vec_fill"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "angle_between"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "vec_length"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "reflect_vec"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "vec_to_block"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "block_to_vec"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "vec_hit_to_block_out"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "vec_hit_to_block_in"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "quat_build"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "quat_from_axis_angle"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "quat_from_yaw_pitch_roll"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "quat_compose"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "quat_conjugate"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "quat_norm"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "quat_normalise"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "rotate_vec"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "slerp"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "frame_origin_axes"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "frame_origin_fwd_up"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "frame_to_world"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "world_to_frame"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "frame_rot_local"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "frame_rot_world"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "translate_frame_local"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "translate_frame_world"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "plane_point_normal"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "proj_point_on_plane"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "point_plane_dist"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "reflect_point_plane"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "plane_basis"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "plane_normal"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "get_hit_face"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "circle_on_plane"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "ngon_on_plane"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "arc_on_plane"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "spiral_on_plane"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "grid_on_plane"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "jitter_on_plane"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "string_from_list"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "string_to_list"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "substring"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "join_string"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "split_string"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "to_lowercase"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "to_uppercase"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "read_tag"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "write_tag"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "poll_magazine"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "magazine_size"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "magazine_list"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "read_offhand"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "write_offhand"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "clear_offhand"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "fork_spell"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "fork_list_spell"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "get_frame_pos"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "read_redstone"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "write_locus"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "read_locus"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "ignite"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "create_ice"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "create_water"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "force_probe"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "summon_mote"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "play_note"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "redstone_pulse"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "break_block"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "place_block"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "store_item"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "collect_item"),
    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "grow_plant")
);

public static boolean isDefaultUnlocked(ResourceLocation id) {
    // Scans the list in order on each call. List.of's contains throws NullPointerException for a
    // null id instead of returning false.
    return DEFAULT_UNLOCKED_GLYPHS.contains(id);
}

    // Prints advancement criteria entries step_1 .. step_65 as JSON lines
    public static void main(String[] args) {
        // Not called by the registry itself, though loading the class to run it still executes the
        // static initialisers above. The 65 is a literal and is not derived from REGISTRY or
        // DEFAULT_UNLOCKED_GLYPHS.
        for (int i = 1; i <= 65; i++) {
            System.out.print("    \"step_" + i + "\": { \"trigger\": \"minecraft:impossible\" }");
            // A comma follows every entry but the last, so the output reads as members of one JSON
            // object. For i=1 the line ends with a comma; for i=65 it ends with only a newline.
            if (i < 65) {
                System.out.println(",");
            } else {
                System.out.println();
            }
        }
    }
}
