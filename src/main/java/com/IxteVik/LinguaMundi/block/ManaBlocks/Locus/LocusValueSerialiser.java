/*
 * Converts each kind of value a Locus slot can hold into a self-describing NBT compound and back.
 * write chooses an encoder by runtime type and stamps a "type" string; read switches on that
 * string to rebuild the value against a Level. Frames, planes, ray results and lists nest the
 * encoded forms of their parts and recurse through write and read, so a list can hold any other
 * supported kind, including lists. Entities are stored as references and resolved only on a server
 * level. Quotations keep each glyph's own serialised tag and rebuild it through the glyph
 * registry.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.Locus;

import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Frame;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Quotation;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public final class LocusValueSerialiser {
    private LocusValueSerialiser() {}

    public static CompoundTag write(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Cannot store null value in Locus.");
        }

        // Checks run in order and the first match wins, so a value that is an instance of more
        // than one listed type takes the earlier encoder.
        if (value instanceof Integer i) return writeInt(i);
        if (value instanceof Long l) return writeLong(l);
        if (value instanceof Float f) return writeFloat(f);
        if (value instanceof Double d) return writeDouble(d);
        if (value instanceof Short s) return writeShort(s);
        if (value instanceof Byte b) return writeByte(b);

        if (value instanceof Entity e) return writeEntity(e);

        if (value instanceof Boolean b) return writeBoolean(b);
        if (value instanceof String s) return writeString(s);

        if (value instanceof Vec3 v) return writeVec3(v);
        if (value instanceof BlockPos p) return writeBlockPos(p);
        if (value instanceof Direction d) return writeDirection(d);
        if (value instanceof Quaternionf q) return writeQuaternion(q);

        if (value instanceof Frame f) return writeFrame(f);
        if (value instanceof Plane p) return writePlane(p);

        if (value instanceof RayResult r) return writeRayResult(r);
        if (value instanceof Quotation q) return writeQuotation(q);

        // Accepts any List; each element goes back through write, so a single unsupported element
        // makes the whole list throw.
        if (value instanceof List<?> list) return writeList(list);

        throw new IllegalArgumentException(
                "Unsupported Locus value type: " + value.getClass().getName()
        );
    }

    public static Object read(CompoundTag tag, Level level) {
        // A tag without a "type" entry matches no case and throws from the default branch.
        String type = tag.getString("type");

        return switch (type) {
            // The switch is returned as Object, so each arm is boxed on its own: an "int" tag
            // reads back as Integer and a "short" tag as Short, not widened to a common type.
            case "int" -> tag.getInt("value");
            case "long" -> tag.getLong("value");
            case "float" -> tag.getFloat("value");
            case "double" -> tag.getDouble("value");
            case "short" -> tag.getShort("value");
            case "byte" -> tag.getByte("value");

            case "entity" -> readEntity(tag, level);

            case "boolean" -> tag.getBoolean("value");
            case "string" -> tag.getString("value");

            case "vec3" -> readVec3(tag);
            // The position was packed into one long by asLong in writeBlockPos, and BlockPos.of
            // unpacks it.
            case "block_pos" -> BlockPos.of(tag.getLong("value"));
            case "direction" -> readDirection(tag);
            case "quaternion" -> readQuaternion(tag);

            case "frame" -> readFrame(tag, level);
            case "plane" -> readPlane(tag, level);

            case "ray_result" -> readRayResult(tag, level);
            case "quotation" -> readQuotation(tag, level);

            case "list" -> readList(tag, level);

            default -> throw new IllegalArgumentException(
                    "Unknown Locus value type: " + type
            );
        };
    }

    private static CompoundTag writeInt(int value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "int");
        tag.putInt("value", value);
        return tag;
    }

    private static CompoundTag writeLong(long value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "long");
        tag.putLong("value", value);
        return tag;
    }

    private static CompoundTag writeFloat(float value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "float");
        tag.putFloat("value", value);
        return tag;
    }

    private static CompoundTag writeDouble(double value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "double");
        tag.putDouble("value", value);
        return tag;
    }

    private static CompoundTag writeShort(short value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "short");
        tag.putShort("value", value);
        return tag;
    }

    private static CompoundTag writeByte(byte value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "byte");
        tag.putByte("value", value);
        return tag;
    }

    private static CompoundTag writeEntity(Entity entity) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "entity");

        // The entity is stored as a reference, looked up later by UUID and dimension; is_player is
        // also read, but the last position and the type id are only recorded.
        tag.putUUID("uuid", entity.getUUID());
        tag.putString("dimension", entity.level().dimension().location().toString());

        tag.putBoolean("is_player", entity instanceof ServerPlayer);
        tag.putDouble("last_x", entity.getX());
        tag.putDouble("last_y", entity.getY());
        tag.putDouble("last_z", entity.getZ());
        ResourceLocation entityTypeId = EntityType.getKey(entity.getType());
        tag.putString("entity_type", entityTypeId.toString());

        return tag;
    }

    private static Entity readEntity(CompoundTag tag, Level level) {
        // On a client level, or any level that is not a ServerLevel, the entity reads as null.
        if (!(level instanceof ServerLevel currentServerLevel)) return null;

        UUID uuid = tag.getUUID("uuid");
        MinecraftServer server = currentServerLevel.getServer();

        // A player is looked up in the server player list first, whichever dimension they are now
        // in; if they are not found there, the lookup falls through to the saved dimension.
        if (tag.getBoolean("is_player")) {
            ServerPlayer player = server.getPlayerList().getPlayer(uuid);
            if (player != null) return player;
        }

        ResourceLocation dimensionId = ResourceLocation.parse(tag.getString("dimension"));
        ResourceKey<Level> dimensionKey = ResourceKey.create(Registries.DIMENSION, dimensionId);

        ServerLevel savedLevel = server.getLevel(dimensionKey);
        // An unknown or unloaded dimension gives null, and getEntity also gives null when no
        // entity with that UUID is found there.
        if (savedLevel == null) return null;

        return savedLevel.getEntity(uuid);
    }

    private static CompoundTag writeBoolean(boolean value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "boolean");
        tag.putBoolean("value", value);
        return tag;
    }

    private static CompoundTag writeString(String value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "string");
        tag.putString("value", value);
        return tag;
    }

    private static CompoundTag writeVec3(Vec3 value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "vec3");
        tag.putDouble("x", value.x);
        tag.putDouble("y", value.y);
        tag.putDouble("z", value.z);
        return tag;
    }

    private static Vec3 readVec3(CompoundTag tag) {
        return new Vec3(
                tag.getDouble("x"),
                tag.getDouble("y"),
                tag.getDouble("z")
        );
    }

    private static CompoundTag writeBlockPos(BlockPos value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "block_pos");
        tag.putLong("value", value.asLong());
        return tag;
    }

    private static CompoundTag writeDirection(Direction value) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "direction");
        tag.putString("value", value.getName());
        return tag;
    }

    private static Direction readDirection(CompoundTag tag) {
        // An unrecognised or missing name falls back to NORTH instead of failing the read.
        Direction direction = Direction.byName(tag.getString("value"));
        return direction == null ? Direction.NORTH : direction;
    }

    private static CompoundTag writeQuaternion(Quaternionf q) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "quaternion");
        tag.putFloat("x", q.x);
        tag.putFloat("y", q.y);
        tag.putFloat("z", q.z);
        tag.putFloat("w", q.w);
        return tag;
    }

    private static Quaternionf readQuaternion(CompoundTag tag) {
        // Normalised on read; for example, stored values (0, 0, 0, 2) come back as (0, 0, 0, 1).
        return new Quaternionf(
                tag.getFloat("x"),
                tag.getFloat("y"),
                tag.getFloat("z"),
                tag.getFloat("w")
        ).normalize();
    }

    private static CompoundTag writeFrame(Frame frame) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "frame");
        // The parts are stored as full typed tags, so readFrame can decode them through read like
        // any other slot value.
        tag.put("p", writeVec3(frame.p));
        tag.put("q", writeQuaternion(frame.q));
        return tag;
    }

    private static Frame readFrame(CompoundTag tag, Level level) {
        // The casts depend on the nested tags having been produced by writeVec3 and
        // writeQuaternion in writeFrame.
        Vec3 p = (Vec3) read(tag.getCompound("p"), level);
        Quaternionf q = (Quaternionf) read(tag.getCompound("q"), level);
        return new Frame(p, q);
    }

    private static CompoundTag writePlane(Plane plane) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "plane");
        tag.put("p0", writeVec3(plane.getPoint()));
        tag.put("n", writeVec3(plane.getNormal()));
        return tag;
    }

    private static Plane readPlane(CompoundTag tag, Level level) {
        Vec3 p0 = (Vec3) read(tag.getCompound("p0"), level);
        Vec3 n = (Vec3) read(tag.getCompound("n"), level);
        // Rebuilt from the same point and normal that writePlane stored.
        return Plane.fromPointNormal(p0, n);
    }

    private static CompoundTag writeList(List<?> list) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "list");

        ListTag values = new ListTag();

        for (Object value : list) {
            // Element order is kept in the ListTag, and nested lists become nested list tags.
            values.add(write(value));
        }

        tag.put("values", values);
        return tag;
    }

    private static List<Object> readList(CompoundTag tag, Level level) {
        // Elements are decoded in order; one element that throws aborts the whole list, while an
        // element that reads as null, such as an entity that is not found, stays as a null entry
        // and keeps its index.
        ListTag values = tag.getList("values", CompoundTag.TAG_COMPOUND);

        List<Object> out = new ArrayList<>(values.size());

        for (int i = 0; i < values.size(); i++) {
            out.add(read(values.getCompound(i), level));
        }

        return out;
    }

    private static CompoundTag writeRayResult(RayResult result) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "ray_result");

        // The has_pos and has_entity flags record which optional parts were present, so the reader
        // tests a flag instead of probing for keys.
        tag.putBoolean("miss", result.miss);

        if (result.posResult != null) {
            tag.putBoolean("has_pos", true);
            tag.put("pos", writeVec3(result.posResult));
        } else {
            tag.putBoolean("has_pos", false);
        }

        if (result.entityResult != null) {
            tag.putBoolean("has_entity", true);
            tag.put("entity", writeEntity(result.entityResult));
        } else {
            tag.putBoolean("has_entity", false);
        }

        return tag;
    }

    private static RayResult readRayResult(CompoundTag tag, Level level) {
        boolean miss = tag.getBoolean("miss");

        Vec3 pos = null;
        if (tag.getBoolean("has_pos")) {
            pos = (Vec3) read(tag.getCompound("pos"), level);
        }

        Entity entity = null;
        if (tag.getBoolean("has_entity")) {
            // The entity is resolved again at read time; if it cannot be found, the result carries
            // a null entity even though has_entity was true.
            entity = readEntity(tag.getCompound("entity"), level);
        }

        return new RayResult(entity, pos, miss);
    }

    private static CompoundTag writeQuotation(Quotation quotation) {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "quotation");

        ListTag glyphsTag = new ListTag();

        for (GlyphInstance glyph : quotation.getSourceGlyphs()) {
            // Null glyphs are dropped, so a quotation of three glyphs with one null reads back
            // with two.
            if (glyph == null) continue;

            CompoundTag glyphTag = glyph.serialize();

            // readQuotation needs the id to find the glyph template, so a glyph without one is
            // refused at write time; setValue then returns false and the slot keeps its old value.
            if (!glyphTag.contains("id", CompoundTag.TAG_STRING)) {
                throw new IllegalStateException(
                        "Cannot serialise quotation: glyph serialised without id: "
                                + glyphTag
                );
            }

            glyphsTag.add(glyphTag);
        }

        tag.put("glyphs", glyphsTag);
        return tag;
    }

    private static Quotation readQuotation(CompoundTag tag, Level level) {
        ListTag glyphsTag = tag.getList("glyphs", CompoundTag.TAG_COMPOUND);

        List<GlyphInstance> glyphs = new ArrayList<>(glyphsTag.size());

        for (int i = 0; i < glyphsTag.size(); i++) {
            CompoundTag glyphTag = glyphsTag.getCompound(i);

            if (!glyphTag.contains("id", CompoundTag.TAG_STRING)) {
                throw new IllegalArgumentException(
                        "Cannot deserialise quotation: glyph tag missing id at index "
                                + i + ": " + glyphTag
                );
            }

            ResourceLocation id = ResourceLocation.parse(glyphTag.getString("id"));
            // A null template means the stored id is not currently registered, and the whole
            // quotation fails to load.
            GlyphTemplate template = GlyphRegistry.get(id);

            if (template == null) {
                throw new IllegalArgumentException(
                        "Cannot deserialise quotation: unknown glyph id " + id
                );
            }

            // The template rebuilds the instance from the complete tag that glyph.serialize
            // produced, not from the id alone.
            GlyphInstance glyph = template.loadInstance(glyphTag);
            glyphs.add(glyph);
        }

        return Quotation.fromGlyphs(glyphs);
    }
}
