/*
 * Fills GlyphRegistry with the computation-school glyphs listed below, one GlyphRegistry.register
 * call per glyph, all inside the single static method register(). Each call pairs a key from
 * GlyphRegistry.id with a descriptor. Every descriptor but one comes from GlyphRegistry.simple,
 * which receives a no-argument constructor reference. push_int instead goes through
 * GlyphRegistry.complex with a factory that rebuilds its instance from a tag argument. Every
 * descriptor carries the same name string as its key, the COMPUTATION school, an int argument and
 * one GlyphTag that groups it with its neighbours. The class keeps no state, so none of these
 * glyphs exists in the registry until register() has run.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.glyph.instance.complex.PushIntGlyphInstance;
import com.IxteVik.LinguaMundi.spell.computation.async_context.end;
import com.IxteVik.LinguaMundi.spell.computation.async_context.expectEntity;
import com.IxteVik.LinguaMundi.spell.computation.async_context.expectPos;
import com.IxteVik.LinguaMundi.spell.computation.async_context.remainingComputation;
import com.IxteVik.LinguaMundi.spell.computation.async_context.waitForInput;
import com.IxteVik.LinguaMundi.spell.computation.async_context.waitTicks;
import com.IxteVik.LinguaMundi.spell.computation.basic.getEntityEyePos;
import com.IxteVik.LinguaMundi.spell.computation.basic.getEntityFeet;
import com.IxteVik.LinguaMundi.spell.computation.basic.getEntityHeight;
import com.IxteVik.LinguaMundi.spell.computation.basic.getEntityLook;
import com.IxteVik.LinguaMundi.spell.computation.basic.getEntityRaycastOrigin;
import com.IxteVik.LinguaMundi.spell.computation.basic.getEntityVelocity;
import com.IxteVik.LinguaMundi.spell.computation.basic.getSelf;
import com.IxteVik.LinguaMundi.spell.computation.blockworks.forkListSpell;
import com.IxteVik.LinguaMundi.spell.computation.blockworks.forkSpell;
import com.IxteVik.LinguaMundi.spell.computation.blockworks.getFramePos;
import com.IxteVik.LinguaMundi.spell.computation.blockworks.readLocus;
import com.IxteVik.LinguaMundi.spell.computation.blockworks.readRedstoneSpell;
import com.IxteVik.LinguaMundi.spell.computation.blockworks.writeLocus;
import com.IxteVik.LinguaMundi.spell.computation.constants.pushE;
import com.IxteVik.LinguaMundi.spell.computation.constants.pushFalse;
import com.IxteVik.LinguaMundi.spell.computation.constants.pushPi;
import com.IxteVik.LinguaMundi.spell.computation.constants.pushTrue;
import com.IxteVik.LinguaMundi.spell.computation.constants.randDouble;
import com.IxteVik.LinguaMundi.spell.computation.constants.randInt;
import com.IxteVik.LinguaMundi.spell.computation.constants.x;
import com.IxteVik.LinguaMundi.spell.computation.constants.y;
import com.IxteVik.LinguaMundi.spell.computation.constants.z;
import com.IxteVik.LinguaMundi.spell.computation.entity.isAnimal;
import com.IxteVik.LinguaMundi.spell.computation.entity.isHostile;
import com.IxteVik.LinguaMundi.spell.computation.entity.isItem;
import com.IxteVik.LinguaMundi.spell.computation.entity.isLiving;
import com.IxteVik.LinguaMundi.spell.computation.entity.isMob;
import com.IxteVik.LinguaMundi.spell.computation.entity.isPlayer;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneAnimal;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneEntity;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneHostile;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneItem;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneLiving;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneNonAnimal;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneNonHostile;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneNonItem;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneNonLiving;
import com.IxteVik.LinguaMundi.spell.computation.entity.zoneNonPlayer;
import com.IxteVik.LinguaMundi.spell.computation.entity.zonePlayer;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.acos;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.asin;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.atan;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.atan2;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.cos;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.degreesRadians;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.logAB;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.radiansDegrees;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.sin;
import com.IxteVik.LinguaMundi.spell.computation.further_maths.tan;
import com.IxteVik.LinguaMundi.spell.computation.list.append;
import com.IxteVik.LinguaMundi.spell.computation.list.consolidate;
import com.IxteVik.LinguaMundi.spell.computation.list.getIndex;
import com.IxteVik.LinguaMundi.spell.computation.list.insertAt;
import com.IxteVik.LinguaMundi.spell.computation.list.listFromN;
import com.IxteVik.LinguaMundi.spell.computation.list.listLength;
import com.IxteVik.LinguaMundi.spell.computation.list.prepend;
import com.IxteVik.LinguaMundi.spell.computation.list.removeAt;
import com.IxteVik.LinguaMundi.spell.computation.list.setIndex;
import com.IxteVik.LinguaMundi.spell.computation.list.splitAt;
import com.IxteVik.LinguaMundi.spell.computation.list.splitHead;
import com.IxteVik.LinguaMundi.spell.computation.list.sublist;
import com.IxteVik.LinguaMundi.spell.computation.logic.and;
import com.IxteVik.LinguaMundi.spell.computation.logic.boolToNum;
import com.IxteVik.LinguaMundi.spell.computation.logic.equal;
import com.IxteVik.LinguaMundi.spell.computation.logic.not;
import com.IxteVik.LinguaMundi.spell.computation.logic.or;
import com.IxteVik.LinguaMundi.spell.computation.logic.smaller;
import com.IxteVik.LinguaMundi.spell.computation.logic.smallerEqual;
import com.IxteVik.LinguaMundi.spell.computation.logic.toBool;
import com.IxteVik.LinguaMundi.spell.computation.logic.vecInBlock;
import com.IxteVik.LinguaMundi.spell.computation.logic.xor;
import com.IxteVik.LinguaMundi.spell.computation.maths.abs;
import com.IxteVik.LinguaMundi.spell.computation.maths.add;
import com.IxteVik.LinguaMundi.spell.computation.maths.ceil;
import com.IxteVik.LinguaMundi.spell.computation.maths.clamp;
import com.IxteVik.LinguaMundi.spell.computation.maths.div;
import com.IxteVik.LinguaMundi.spell.computation.maths.exponentiation;
import com.IxteVik.LinguaMundi.spell.computation.maths.floor;
import com.IxteVik.LinguaMundi.spell.computation.maths.lerp;
import com.IxteVik.LinguaMundi.spell.computation.maths.less;
import com.IxteVik.LinguaMundi.spell.computation.maths.max;
import com.IxteVik.LinguaMundi.spell.computation.maths.min;
import com.IxteVik.LinguaMundi.spell.computation.maths.minus;
import com.IxteVik.LinguaMundi.spell.computation.maths.modulus;
import com.IxteVik.LinguaMundi.spell.computation.maths.mult;
import com.IxteVik.LinguaMundi.spell.computation.maths.round;
import com.IxteVik.LinguaMundi.spell.computation.maths.sign;
import com.IxteVik.LinguaMundi.spell.computation.quotations.callQuote;
import com.IxteVik.LinguaMundi.spell.computation.quotations.callQuoteForEach;
import com.IxteVik.LinguaMundi.spell.computation.quotations.callQuoteIf;
import com.IxteVik.LinguaMundi.spell.computation.quotations.callQuoteWhile;
import com.IxteVik.LinguaMundi.spell.computation.quotations.closeQuote;
import com.IxteVik.LinguaMundi.spell.computation.quotations.openQuote;
import com.IxteVik.LinguaMundi.spell.computation.spatial.angleBetween;
import com.IxteVik.LinguaMundi.spell.computation.spatial.arcOnPlane;
import com.IxteVik.LinguaMundi.spell.computation.spatial.blockPosToVec;
import com.IxteVik.LinguaMundi.spell.computation.spatial.circlePointsOnPlane;
import com.IxteVik.LinguaMundi.spell.computation.spatial.frameFromOriginAxes;
import com.IxteVik.LinguaMundi.spell.computation.spatial.frameFromOriginFwdUp;
import com.IxteVik.LinguaMundi.spell.computation.spatial.frameRotLoc;
import com.IxteVik.LinguaMundi.spell.computation.spatial.frameRotWorld;
import com.IxteVik.LinguaMundi.spell.computation.spatial.frameToWorld;
import com.IxteVik.LinguaMundi.spell.computation.spatial.frameTransLoc;
import com.IxteVik.LinguaMundi.spell.computation.spatial.frameTransWorld;
import com.IxteVik.LinguaMundi.spell.computation.spatial.getHitFace;
import com.IxteVik.LinguaMundi.spell.computation.spatial.getInBlockPosFromVecPos;
import com.IxteVik.LinguaMundi.spell.computation.spatial.getOutBlockPosFromVecPos;
import com.IxteVik.LinguaMundi.spell.computation.spatial.gridOnPlane;
import com.IxteVik.LinguaMundi.spell.computation.spatial.jitterOnPlane;
import com.IxteVik.LinguaMundi.spell.computation.spatial.nGonOnPlane;
import com.IxteVik.LinguaMundi.spell.computation.spatial.normQuat;
import com.IxteVik.LinguaMundi.spell.computation.spatial.normVec;
import com.IxteVik.LinguaMundi.spell.computation.spatial.normaliseQuat;
import com.IxteVik.LinguaMundi.spell.computation.spatial.planeBasis;
import com.IxteVik.LinguaMundi.spell.computation.spatial.planeDist;
import com.IxteVik.LinguaMundi.spell.computation.spatial.planeFromPointNormal;
import com.IxteVik.LinguaMundi.spell.computation.spatial.planeNormal;
import com.IxteVik.LinguaMundi.spell.computation.spatial.planeProjPoint;
import com.IxteVik.LinguaMundi.spell.computation.spatial.planeReflectPoint;
import com.IxteVik.LinguaMundi.spell.computation.spatial.projVec;
import com.IxteVik.LinguaMundi.spell.computation.spatial.quatBuild;
import com.IxteVik.LinguaMundi.spell.computation.spatial.quatCompose;
import com.IxteVik.LinguaMundi.spell.computation.spatial.quatConjugate;
import com.IxteVik.LinguaMundi.spell.computation.spatial.quatFromAxisAngle;
import com.IxteVik.LinguaMundi.spell.computation.spatial.quatFromYawPitchRoll;
import com.IxteVik.LinguaMundi.spell.computation.spatial.randInSphere;
import com.IxteVik.LinguaMundi.spell.computation.spatial.reflectVec;
import com.IxteVik.LinguaMundi.spell.computation.spatial.rotVecByQuat;
import com.IxteVik.LinguaMundi.spell.computation.spatial.slerp;
import com.IxteVik.LinguaMundi.spell.computation.spatial.spiralOnPlane;
import com.IxteVik.LinguaMundi.spell.computation.spatial.vecFill;
import com.IxteVik.LinguaMundi.spell.computation.spatial.vecLength;
import com.IxteVik.LinguaMundi.spell.computation.spatial.vecToBlockPos;
import com.IxteVik.LinguaMundi.spell.computation.spatial.vectorBuild;
import com.IxteVik.LinguaMundi.spell.computation.spatial.vectorDecompose;
import com.IxteVik.LinguaMundi.spell.computation.spatial.worldToFrame;
import com.IxteVik.LinguaMundi.spell.computation.stack.clockRot;
import com.IxteVik.LinguaMundi.spell.computation.stack.counterRot;
import com.IxteVik.LinguaMundi.spell.computation.stack.drop;
import com.IxteVik.LinguaMundi.spell.computation.stack.drop2;
import com.IxteVik.LinguaMundi.spell.computation.stack.dropK;
import com.IxteVik.LinguaMundi.spell.computation.stack.dup;
import com.IxteVik.LinguaMundi.spell.computation.stack.dup2;
import com.IxteVik.LinguaMundi.spell.computation.stack.dupK;
import com.IxteVik.LinguaMundi.spell.computation.stack.dupN;
import com.IxteVik.LinguaMundi.spell.computation.stack.fish;
import com.IxteVik.LinguaMundi.spell.computation.stack.nip;
import com.IxteVik.LinguaMundi.spell.computation.stack.over;
import com.IxteVik.LinguaMundi.spell.computation.stack.peekFish;
import com.IxteVik.LinguaMundi.spell.computation.stack.printFirst;
import com.IxteVik.LinguaMundi.spell.computation.stack.pushK;
import com.IxteVik.LinguaMundi.spell.computation.stack.size;
import com.IxteVik.LinguaMundi.spell.computation.stack.swap;
import com.IxteVik.LinguaMundi.spell.computation.stack.swap2;
import com.IxteVik.LinguaMundi.spell.computation.stack.swapEnds;
import com.IxteVik.LinguaMundi.spell.computation.stack.tuck;
import com.IxteVik.LinguaMundi.spell.computation.string.fromIntList;
import com.IxteVik.LinguaMundi.spell.computation.string.join;
import com.IxteVik.LinguaMundi.spell.computation.string.slice;
import com.IxteVik.LinguaMundi.spell.computation.string.subStr;
import com.IxteVik.LinguaMundi.spell.computation.string.toIntList;
import com.IxteVik.LinguaMundi.spell.computation.string.toLowercase;
import com.IxteVik.LinguaMundi.spell.computation.string.toUppercase;
import com.IxteVik.LinguaMundi.spell.computation.tag.clearOffhand;
import com.IxteVik.LinguaMundi.spell.computation.tag.getTag;
import com.IxteVik.LinguaMundi.spell.computation.tag.magazineList;
import com.IxteVik.LinguaMundi.spell.computation.tag.magazineSize;
import com.IxteVik.LinguaMundi.spell.computation.tag.pollMagazine;
import com.IxteVik.LinguaMundi.spell.computation.tag.readOffhand;
import com.IxteVik.LinguaMundi.spell.computation.tag.setTag;
import com.IxteVik.LinguaMundi.spell.computation.tag.writeOffhand;

/**
 * Has no fields and needs no instance; its only member is the static register method, so callers
 * reach it as ComputationGlyphs.register().
 */
public class ComputationGlyphs {
    /**
     * Runs the registrations in source order, section by section. The first, unnumbered basic
     * entry binds the id get_entity_pos to getEntityEyePos, so the id and class disagree about
     * which position is meant. Each registration is a plain statement, so an exception from any
     * one of them ends the method and leaves every later glyph in the list unregistered.
     */
    public static void register() {
        // Basic getters

    		GlyphRegistry.register(
                GlyphRegistry.id("get_entity_pos"),
                GlyphRegistry.simple("get_entity_pos",
                        GlyphSchool.COMPUTATION,
                        getEntityEyePos::new,
                        0,
                        GlyphTag.BASIC)
        );

        // get_look is backed by getEntityLook. Like each entry in this basic group, it passes 0 as
        // the int argument and GlyphTag.BASIC.
        GlyphRegistry.register(
                GlyphRegistry.id("get_look"),
                GlyphRegistry.simple("get_look",
                        GlyphSchool.COMPUTATION,
                        getEntityLook::new,
                        0,
                        GlyphTag.BASIC)
        );

        // Both strings here are get_entity_raycast_origin. In every call in this class the id and
        // the name passed to simple or complex are the same text, so renaming a glyph means
        // editing both, or the key and the descriptor name will disagree.
        GlyphRegistry.register(
                GlyphRegistry.id("get_entity_raycast_origin"),
                GlyphRegistry.simple("get_entity_raycast_origin",
                        GlyphSchool.COMPUTATION,
                        getEntityRaycastOrigin::new,
                        0,
                        GlyphTag.BASIC)
        );

        // The id self maps to the getSelf class. The method reference getSelf::new is passed, not
        // an object, so each time the registry invokes it Java constructs a fresh getSelf and no
        // instance is shared between uses.
        GlyphRegistry.register(
                GlyphRegistry.id("self"),
                GlyphRegistry.simple("self",
                        GlyphSchool.COMPUTATION,
                        getSelf::new,
                        0,
                        GlyphTag.BASIC)
        );

        // entity_feet uses getEntityFeet. The id drops the get prefix that the class name carries,
        // so a text search for the id will not reach the implementing class.
        GlyphRegistry.register(
                GlyphRegistry.id("entity_feet"),
                GlyphRegistry.simple("entity_feet",
                        GlyphSchool.COMPUTATION,
                        getEntityFeet::new,
                        0,
                        GlyphTag.BASIC)
        );

        // The id says motion where the class says Velocity. Trace this glyph through
        // getEntityVelocity rather than through its id.
        GlyphRegistry.register(
                GlyphRegistry.id("entity_motion"),
                GlyphRegistry.simple("entity_motion",
                        GlyphSchool.COMPUTATION,
                        getEntityVelocity::new,
                        0,
                        GlyphTag.BASIC)
        );

        // entity_height is the last entry tagged BASIC. It is backed by getEntityHeight and passes
        // the same 0 int argument as the rest of the group.
        GlyphRegistry.register(
                GlyphRegistry.id("entity_height"),
                GlyphRegistry.simple("entity_height",
                        GlyphSchool.COMPUTATION,
                        getEntityHeight::new,
                        0,
                        GlyphTag.BASIC)
        );

        //Maths

        GlyphRegistry.register(
                GlyphRegistry.id("add"),
                GlyphRegistry.simple("add",
                        GlyphSchool.COMPUTATION,
                        add::new,
                        0,
                        GlyphTag.MATHS)
        );

        // The id sub is bound to the less class, not to minus, which is registered separately
        // further down under the id minus. Editing either class changes only the glyph it is bound
        // to.
        GlyphRegistry.register(
                GlyphRegistry.id("sub"),
                GlyphRegistry.simple("sub",
                        GlyphSchool.COMPUTATION,
                        less::new,
                        0,
                        GlyphTag.MATHS)
        );

        // mult maps to the class of the same name under GlyphTag.MATHS. The maths section opens
        // with the unnumbered add entry above, and every entry in it passes COMPUTATION and int 0.
        GlyphRegistry.register(
                GlyphRegistry.id("mult"),
                GlyphRegistry.simple("mult",
                        GlyphSchool.COMPUTATION,
                        mult::new,
                        0,
                        GlyphTag.MATHS)
        );

        // div registers the div class. The registration carries no inputs, so any handling of a
        // zero divisor lives in that class rather than here.
        GlyphRegistry.register(
                GlyphRegistry.id("div"),
                GlyphRegistry.simple("div",
                        GlyphSchool.COMPUTATION,
                        div::new,
                        0,
                        GlyphTag.MATHS)
        );

        // The id exp is bound to the class exponentiation; only the first three letters of the
        // class name appear in the id.
        GlyphRegistry.register(
                GlyphRegistry.id("exp"),
                GlyphRegistry.simple("exp",
                        GlyphSchool.COMPUTATION,
                        exponentiation::new,
                        0,
                        GlyphTag.MATHS)
        );

        // floor and the ceil entry that follows are separate glyphs with separate classes, and
        // neither registration refers to the other.
        GlyphRegistry.register(
                GlyphRegistry.id("floor"),
                GlyphRegistry.simple("floor",
                        GlyphSchool.COMPUTATION,
                        floor::new,
                        0,
                        GlyphTag.MATHS)
        );

        // ceil matches the floor entry in every argument except the id, the name and the
        // constructor reference.
        GlyphRegistry.register(
                GlyphRegistry.id("ceil"),
                GlyphRegistry.simple("ceil",
                        GlyphSchool.COMPUTATION,
                        ceil::new,
                        0,
                        GlyphTag.MATHS)
        );

        // The id modulo differs from its class name, modulus. Both strings passed here say modulo,
        // so the class name appears only in the method reference.
        GlyphRegistry.register(
                GlyphRegistry.id("modulo"),
                GlyphRegistry.simple("modulo",
                        GlyphSchool.COMPUTATION,
                        modulus::new,
                        0,
                        GlyphTag.MATHS)
        );

        // clamp maps to a class of the same name. The registration says nothing about how many
        // inputs it takes, so that is fixed by the clamp class alone.
        GlyphRegistry.register(
                GlyphRegistry.id("clamp"),
                GlyphRegistry.simple("clamp",
                        GlyphSchool.COMPUTATION,
                        clamp::new,
                        0,
                        GlyphTag.MATHS)
        );

        // lerp is registered the same way as clamp, with int 0 and MATHS. The two entries sit next
        // to each other but are independent.
        GlyphRegistry.register(
                GlyphRegistry.id("lerp"),
                GlyphRegistry.simple("lerp",
                        GlyphSchool.COMPUTATION,
                        lerp::new,
                        0,
                        GlyphTag.MATHS)
        );

        // abs maps to the abs class. The id, name and class share one word here, as they do for
        // most maths entries but not for sub, exp or modulo.
        GlyphRegistry.register(
                GlyphRegistry.id("abs"),
                GlyphRegistry.simple("abs",
                        GlyphSchool.COMPUTATION,
                        abs::new,
                        0,
                        GlyphTag.MATHS)
        );

        // sign follows the same pattern: it is keyed by sign, backed by the sign class and tagged
        // MATHS.
        GlyphRegistry.register(
                GlyphRegistry.id("sign"),
                GlyphRegistry.simple("sign",
                        GlyphSchool.COMPUTATION,
                        sign::new,
                        0,
                        GlyphTag.MATHS)
        );

        // From here on, GlyphRegistry.id sits on the same line as register. The arguments are the
        // same as in the multi-line form; only the layout changes.
        GlyphRegistry.register(GlyphRegistry.id("max"),
                GlyphRegistry.simple("max",
                        GlyphSchool.COMPUTATION,
                        max::new,
                        0,
                        GlyphTag.MATHS)
        );

        // min matches the max entry in everything but the id, the name and the constructor.
        GlyphRegistry.register(GlyphRegistry.id("min"),
                GlyphRegistry.simple("min",
                        GlyphSchool.COMPUTATION,
                        min::new,
                        0,
                        GlyphTag.MATHS)
        );

        // round maps to the round class under MATHS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("round"),
                GlyphRegistry.simple("round",
                        GlyphSchool.COMPUTATION,
                        round::new,
                        0,
                        GlyphTag.MATHS)
        );

        // minus is bound to the minus class, which is distinct from the less class behind the sub
        // id above. Both entries pass the same school, int and tag.
        GlyphRegistry.register(GlyphRegistry.id("minus"),
                GlyphRegistry.simple("minus",
                        GlyphSchool.COMPUTATION,
                        minus::new,
                        0,
                        GlyphTag.MATHS)
        );

        //Push Values

        GlyphRegistry.register(
                GlyphRegistry.id("push_int"),
                    GlyphRegistry.complex(
                        "push_int",
                        GlyphSchool.COMPUTATION,
                        "glyph_base",
                        tag -> {
                                // push_int is the only glyph here built through
                                // GlyphRegistry.complex. Its factory takes a tag argument instead
                                // of being a bare constructor reference, and the extra
                                // "glyph_base" string appears in no other call. The lambda creates
                                // a new PushIntGlyphInstance on every invocation, so no instance
                                // is shared between tags.
                                PushIntGlyphInstance g = new PushIntGlyphInstance();
                                // deserialize has to run before the instance is returned. It reads
                                // the tag onto the new object; without it, the factory would hand
                                // back a PushIntGlyphInstance in whatever state its constructor
                                // leaves.
                                g.deserialize(tag);
                                // Returns the same object that deserialize has just populated, not
                                // a copy, so whatever deserialize set is what the caller of the
                                // factory receives.
                                return g;
                        },
                     0,
                        GlyphTag.CONSTANTS
                )
        );

        // rand_double shares the CONSTANTS tag with push_int but goes through simple. It is
        // therefore created by randDouble::new with no tag passed in.
        GlyphRegistry.register(
                GlyphRegistry.id("rand_double"),
                GlyphRegistry.simple("rand_double",
                        GlyphSchool.COMPUTATION,
                        randDouble::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        // rand_int maps to randInt. No bounds are passed in this registration, so any range has to
        // come from the randInt class.
        GlyphRegistry.register(
                GlyphRegistry.id("rand_int"),
                GlyphRegistry.simple("rand_int",
                        GlyphSchool.COMPUTATION,
                        randInt::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        // The ids true and false are plain words, bound to the classes pushTrue and pushFalse; the
        // push prefix of the class names is dropped.
        GlyphRegistry.register(GlyphRegistry.id("true"),
                GlyphRegistry.simple("true",
                        GlyphSchool.COMPUTATION,
                        pushTrue::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        // false matches the true entry, with only the id, the name and the constructor changed.
        GlyphRegistry.register(GlyphRegistry.id("false"),
                GlyphRegistry.simple("false",
                        GlyphSchool.COMPUTATION,
                        pushFalse::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        // unit_x is bound to the class named x. The id is longer than the class name, so a search
        // for the id text will not reach the class.
        GlyphRegistry.register(GlyphRegistry.id("unit_x"),
                GlyphRegistry.simple("unit_x",
                        GlyphSchool.COMPUTATION,
                        x::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        // unit_y is bound to the class named y, under CONSTANTS with int 0, the same as its
        // neighbours.
        GlyphRegistry.register(GlyphRegistry.id("unit_y"),
                GlyphRegistry.simple("unit_y",
                        GlyphSchool.COMPUTATION,
                        y::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        // unit_z is bound to the class named z. It is the last of three single-letter constant
        // classes registered in a row.
        GlyphRegistry.register(GlyphRegistry.id("unit_z"),
                GlyphRegistry.simple("unit_z",
                        GlyphSchool.COMPUTATION,
                        z::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        // push_pi maps to pushPi. Unlike true and false, this id keeps the push prefix from its
        // class name.
        GlyphRegistry.register(GlyphRegistry.id("push_pi"),
                GlyphRegistry.simple("push_pi",
                        GlyphSchool.COMPUTATION,
                        pushPi::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        // push_e maps to pushE and closes the CONSTANTS group.
        GlyphRegistry.register(GlyphRegistry.id("push_e"),
                GlyphRegistry.simple("push_e",
                        GlyphSchool.COMPUTATION,
                        pushE::new,
                        0,
                        GlyphTag.CONSTANTS)
        );

        //Stack Things

        GlyphRegistry.register(GlyphRegistry.id("print"),
                GlyphRegistry.simple("print",
                        GlyphSchool.COMPUTATION,
                        printFirst::new,
                        0,
                        GlyphTag.STACK)
        );

        // The STACK group begins with the unnumbered print entry above, which is bound to the
        // class printFirst rather than to a class named print. dup here maps to a class of the
        // same name.
        GlyphRegistry.register(GlyphRegistry.id("dup"),
                GlyphRegistry.simple("dup",
                        GlyphSchool.COMPUTATION,
                        dup::new,
                        0,
                        GlyphTag.STACK)
        );

        // swap maps to the swap class. swap2 and swap_ends further down use their own classes and
        // ids.
        GlyphRegistry.register(GlyphRegistry.id("swap"),
                GlyphRegistry.simple("swap",
                        GlyphSchool.COMPUTATION,
                        swap::new,
                        0,
                        GlyphTag.STACK)
        );

        // The id swap_ends uses an underscore where the class swapEnds uses camel case. Every id
        // in this class is written in lowercase, with underscores between words.
        GlyphRegistry.register(GlyphRegistry.id("swap_ends"),
                GlyphRegistry.simple("swap_ends",
                        GlyphSchool.COMPUTATION,
                        swapEnds::new,
                        0,
                        GlyphTag.STACK)
        );

        // tuck maps to the tuck class under GlyphTag.STACK with int 0.
        GlyphRegistry.register(GlyphRegistry.id("tuck"),
                GlyphRegistry.simple("tuck",
                        GlyphSchool.COMPUTATION,
                        tuck::new,
                        0,
                        GlyphTag.STACK)
        );

        // drop is registered separately from drop2 and drop_at below, and none of the three reuses
        // another's class.
        GlyphRegistry.register(GlyphRegistry.id("drop"),
                GlyphRegistry.simple("drop",
                        GlyphSchool.COMPUTATION,
                        drop::new,
                        0,
                        GlyphTag.STACK)
        );

        // The id mass_dup is bound to dupN. dup, dup2 and dup_to are three further classes in the
        // same group, so the dup variants are four independent glyphs.
        GlyphRegistry.register(GlyphRegistry.id("mass_dup"),
                GlyphRegistry.simple("mass_dup",
                        GlyphSchool.COMPUTATION,
                        dupN::new,
                        0,
                        GlyphTag.STACK)
        );

        // stack_size maps to the class named size, so the class name alone does not show that it
        // belongs to the stack group.
        GlyphRegistry.register(GlyphRegistry.id("stack_size"),
                GlyphRegistry.simple("stack_size",
                        GlyphSchool.COMPUTATION,
                        size::new,
                        0,
                        GlyphTag.STACK)
        );

        // fish and peek_fish are registered as separate ids, backed by the classes fish and
        // peekFish.
        GlyphRegistry.register(GlyphRegistry.id("fish"),
                GlyphRegistry.simple("fish",
                        GlyphSchool.COMPUTATION,
                        fish::new,
                        0,
                        GlyphTag.STACK)
        );

        // peek_fish maps to peekFish with the same school, int 0 and STACK tag as fish.
        GlyphRegistry.register(GlyphRegistry.id("peek_fish"),
                GlyphRegistry.simple("peek_fish",
                        GlyphSchool.COMPUTATION,
                        peekFish::new,
                        0,
                        GlyphTag.STACK)
        );

        // drop_at, push_to and dup_to are bound to dropK, pushK and dupK. The ids end in at or to
        // while the classes end in K, so search by class name when tracing any of them.
        GlyphRegistry.register(GlyphRegistry.id("drop_at"),
                GlyphRegistry.simple("drop_at",
                        GlyphSchool.COMPUTATION,
                        dropK::new,
                        0,
                        GlyphTag.STACK)
        );

        // clock_rot maps to clockRot. The counter_rot entry that follows is a separate glyph with
        // its own class, counterRot.
        GlyphRegistry.register(GlyphRegistry.id("clock_rot"),
                GlyphRegistry.simple("clock_rot",
                        GlyphSchool.COMPUTATION,
                        clockRot::new,
                        0,
                        GlyphTag.STACK)
        );

        // counter_rot maps to counterRot under STACK with int 0.
        GlyphRegistry.register(GlyphRegistry.id("counter_rot"),
                GlyphRegistry.simple("counter_rot",
                        GlyphSchool.COMPUTATION,
                        counterRot::new,
                        0,
                        GlyphTag.STACK)
        );

        // over maps to the over class; id, name and class are the same word.
        GlyphRegistry.register(GlyphRegistry.id("over"),
                GlyphRegistry.simple("over",
                        GlyphSchool.COMPUTATION,
                        over::new,
                        0,
                        GlyphTag.STACK)
        );

        // nip maps to the nip class. The registration alone does not show how many elements it
        // affects.
        GlyphRegistry.register(GlyphRegistry.id("nip"),
                GlyphRegistry.simple("nip",
                        GlyphSchool.COMPUTATION,
                        nip::new,
                        0,
                        GlyphTag.STACK)
        );

        // swap2 maps to swap2, a class separate from swap; the digit appears in both the id and
        // the class name.
        GlyphRegistry.register(GlyphRegistry.id("swap2"),
                GlyphRegistry.simple("swap2",
                        GlyphSchool.COMPUTATION,
                        swap2::new,
                        0,
                        GlyphTag.STACK)
        );

        // dup2 maps to the dup2 class, distinct from both dup and dupN.
        GlyphRegistry.register(GlyphRegistry.id("dup2"),
                GlyphRegistry.simple("dup2",
                        GlyphSchool.COMPUTATION,
                        dup2::new,
                        0,
                        GlyphTag.STACK)
        );

        // drop2 maps to the drop2 class, distinct from drop and dropK.
        GlyphRegistry.register(GlyphRegistry.id("drop2"),
                GlyphRegistry.simple("drop2",
                        GlyphSchool.COMPUTATION,
                        drop2::new,
                        0,
                        GlyphTag.STACK)
        );

        // push_to is bound to pushK; the id and class follow the at/to versus K naming noted for
        // drop_at.
        GlyphRegistry.register(GlyphRegistry.id("push_to"),
                GlyphRegistry.simple("push_to",
                        GlyphSchool.COMPUTATION,
                        pushK::new,
                        0,
                        GlyphTag.STACK)
        );

        // dup_to is bound to dupK and is the last entry tagged STACK.
        GlyphRegistry.register(GlyphRegistry.id("dup_to"),
                GlyphRegistry.simple("dup_to",
                        GlyphSchool.COMPUTATION,
                        dupK::new,
                        0,
                        GlyphTag.STACK)
        );

        //Logic

        GlyphRegistry.register(GlyphRegistry.id("to_boolean"),
                GlyphRegistry.simple("to_boolean",
                        GlyphSchool.COMPUTATION,
                        toBool::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // The LOGIC group opens with the unnumbered to_boolean entry, bound to toBool. bool_to_num
        // here maps to boolToNum, so the two conversions are separate glyphs with separate
        // classes.
        GlyphRegistry.register(GlyphRegistry.id("bool_to_num"),
                GlyphRegistry.simple("bool_to_num",
                        GlyphSchool.COMPUTATION,
                        boolToNum::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // not maps to a class of the same name. Lowercase class names such as not and and compile
        // because Java reserves neither word.
        GlyphRegistry.register(GlyphRegistry.id("not"),
                GlyphRegistry.simple("not",
                        GlyphSchool.COMPUTATION,
                        not::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // The id or is bound to the class of the same name, under GlyphTag.LOGIC with int 0.
        GlyphRegistry.register(GlyphRegistry.id("or"),
                GlyphRegistry.simple("or",
                        GlyphSchool.COMPUTATION,
                        or::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // and maps to the and class with the same school, int and tag as its logic neighbours.
        GlyphRegistry.register(GlyphRegistry.id("and"),
                GlyphRegistry.simple("and",
                        GlyphSchool.COMPUTATION,
                        and::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // xor maps to the xor class, registered independently of the or entry above.
        GlyphRegistry.register(GlyphRegistry.id("xor"),
                GlyphRegistry.simple("xor",
                        GlyphSchool.COMPUTATION,
                        xor::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // equal maps to the equal class. The ordering comparisons that follow use different ids
        // and classes.
        GlyphRegistry.register(GlyphRegistry.id("equal"),
                GlyphRegistry.simple("equal",
                        GlyphSchool.COMPUTATION,
                        equal::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // The id compare is bound to the class smaller. The id gives no hint of the class name, so
        // look up this binding before changing either one.
        GlyphRegistry.register(GlyphRegistry.id("compare"),
                GlyphRegistry.simple("compare",
                        GlyphSchool.COMPUTATION,
                        smaller::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // compare_eq is bound to smallerEqual, pairing with compare in the same way that
        // smallerEqual pairs with smaller.
        GlyphRegistry.register(GlyphRegistry.id("compare_eq"),
                GlyphRegistry.simple("compare_eq",
                        GlyphSchool.COMPUTATION,
                        smallerEqual::new,
                        0,
                        GlyphTag.LOGIC)
        );

        // in_block maps to vecInBlock and is tagged LOGIC, not SPATIAL, even though its class name
        // mentions vec and block. Its grouping follows the GlyphTag passed here, not the class
        // name.
        GlyphRegistry.register(GlyphRegistry.id("in_block"),
                GlyphRegistry.simple("in_block",
                        GlyphSchool.COMPUTATION,
                        vecInBlock::new,
                        0,
                        GlyphTag.LOGIC)
        );

        //Entity

        GlyphRegistry.register(GlyphRegistry.id("is_animal"),
                GlyphRegistry.simple("is_animal",
                        GlyphSchool.COMPUTATION,
                        isAnimal::new,
                        0,
                        GlyphTag.ENTITY)
        );

        // The ENTITY group opens with the unnumbered is_animal entry. is_hostile and every other
        // is_ entry pass int 0, whereas each zone_ entry further down passes 2.
        GlyphRegistry.register(GlyphRegistry.id("is_hostile"),
                GlyphRegistry.simple("is_hostile",
                        GlyphSchool.COMPUTATION,
                        isHostile::new,
                        0,
                        GlyphTag.ENTITY)
        );

        // is_item maps to isItem under ENTITY with int 0.
        GlyphRegistry.register(GlyphRegistry.id("is_item"),
                GlyphRegistry.simple("is_item",
                        GlyphSchool.COMPUTATION,
                        isItem::new,
                        0,
                        GlyphTag.ENTITY)
        );

        // is_player maps to isPlayer; the id replaces the camel case of the class name with an
        // underscore.
        GlyphRegistry.register(GlyphRegistry.id("is_player"),
                GlyphRegistry.simple("is_player",
                        GlyphSchool.COMPUTATION,
                        isPlayer::new,
                        0,
                        GlyphTag.ENTITY)
        );

        // is_living maps to isLiving with the same arguments as the other is_ entries.
        GlyphRegistry.register(GlyphRegistry.id("is_living"),
                GlyphRegistry.simple("is_living",
                        GlyphSchool.COMPUTATION,
                        isLiving::new,
                        0,
                        GlyphTag.ENTITY)
        );

        // is_mob maps to isMob. It is the only is_ entry with no matching zone_ entry below.
        GlyphRegistry.register(GlyphRegistry.id("is_mob"),
                GlyphRegistry.simple("is_mob",
                        GlyphSchool.COMPUTATION,
                        isMob::new,
                        0,
                        GlyphTag.ENTITY)
        );

        // zone_entity is the first glyph in this class whose int argument is not 0: it passes 2,
        // as does each zone_ entry after it. The registration does not show what that number
        // controls, so keep the group consistent when changing it.
        GlyphRegistry.register(GlyphRegistry.id("zone_entity"),
                GlyphRegistry.simple("zone_entity",
                        GlyphSchool.COMPUTATION,
                        zoneEntity::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_animal maps to zoneAnimal, with the same 2 int argument as zone_entity.
        GlyphRegistry.register(GlyphRegistry.id("zone_animal"),
                GlyphRegistry.simple("zone_animal",
                        GlyphSchool.COMPUTATION,
                        zoneAnimal::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_hostile maps to zoneHostile under ENTITY with int 2.
        GlyphRegistry.register(GlyphRegistry.id("zone_hostile"),
                GlyphRegistry.simple("zone_hostile",
                        GlyphSchool.COMPUTATION,
                        zoneHostile::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_player maps to zonePlayer under ENTITY with int 2.
        GlyphRegistry.register(GlyphRegistry.id("zone_player"),
                GlyphRegistry.simple("zone_player",
                        GlyphSchool.COMPUTATION,
                        zonePlayer::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_living maps to zoneLiving under ENTITY with int 2.
        GlyphRegistry.register(GlyphRegistry.id("zone_living"),
                GlyphRegistry.simple("zone_living",
                        GlyphSchool.COMPUTATION,
                        zoneLiving::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_item maps to zoneItem and is the last of the positive zone_ entries.
        GlyphRegistry.register(GlyphRegistry.id("zone_item"),
                GlyphRegistry.simple("zone_item",
                        GlyphSchool.COMPUTATION,
                        zoneItem::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // From here the ids use not where the classes use Non: zone_not_animal is bound to
        // zoneNonAnimal. Search by class name when tracing these five entries.
        GlyphRegistry.register(GlyphRegistry.id("zone_not_animal"),
                GlyphRegistry.simple("zone_not_animal",
                        GlyphSchool.COMPUTATION,
                        zoneNonAnimal::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_not_hostile is bound to zoneNonHostile, with int 2 like the rest of the zone_
        // group.
        GlyphRegistry.register(GlyphRegistry.id("zone_not_hostile"),
                GlyphRegistry.simple("zone_not_hostile",
                        GlyphSchool.COMPUTATION,
                        zoneNonHostile::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_not_player is bound to zoneNonPlayer, with int 2 like the rest of the zone_ group.
        GlyphRegistry.register(GlyphRegistry.id("zone_not_player"),
                GlyphRegistry.simple("zone_not_player",
                        GlyphSchool.COMPUTATION,
                        zoneNonPlayer::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_not_living is bound to zoneNonLiving under ENTITY with int 2.
        GlyphRegistry.register(GlyphRegistry.id("zone_not_living"),
                GlyphRegistry.simple("zone_not_living",
                        GlyphSchool.COMPUTATION,
                        zoneNonLiving::new,
                        2,
                        GlyphTag.ENTITY)
        );

        // zone_not_item is bound to zoneNonItem and closes the ENTITY group.
        GlyphRegistry.register(GlyphRegistry.id("zone_not_item"),
                GlyphRegistry.simple("zone_not_item",
                        GlyphSchool.COMPUTATION,
                        zoneNonItem::new,
                        2,
                        GlyphTag.ENTITY)
        );

        //Lists

        GlyphRegistry.register(GlyphRegistry.id("list_from_n"),
                GlyphRegistry.simple("list_from_n",
                        GlyphSchool.COMPUTATION,
                        listFromN::new,
                        0,
                        GlyphTag.LISTS)
        );

        // The LISTS group opens with the unnumbered list_from_n entry, bound to listFromN. append
        // maps to append, and prepend is registered separately below.
        GlyphRegistry.register(GlyphRegistry.id("append"),
                GlyphRegistry.simple("append",
                        GlyphSchool.COMPUTATION,
                        append::new,
                        0,
                        GlyphTag.LISTS)
        );

        // list_length maps to listLength under LISTS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("list_length"),
                GlyphRegistry.simple("list_length",
                        GlyphSchool.COMPUTATION,
                        listLength::new,
                        0,
                        GlyphTag.LISTS)
        );

        // consolidate maps to a class of the same name; the id gives the only link between the
        // two.
        GlyphRegistry.register(GlyphRegistry.id("consolidate"),
                GlyphRegistry.simple("consolidate",
                        GlyphSchool.COMPUTATION,
                        consolidate::new,
                        0,
                        GlyphTag.LISTS)
        );

        // get_index maps to getIndex. set_index, insert_at and remove_at below each have their own
        // class; none of them reuses this one.
        GlyphRegistry.register(GlyphRegistry.id("get_index"),
                GlyphRegistry.simple("get_index",
                        GlyphSchool.COMPUTATION,
                        getIndex::new,
                        0,
                        GlyphTag.LISTS)
        );

        // split_at maps to splitAt. split_head, further down, is a separate glyph with its own
        // class.
        GlyphRegistry.register(GlyphRegistry.id("split_at"),
                GlyphRegistry.simple("split_at",
                        GlyphSchool.COMPUTATION,
                        splitAt::new,
                        0,
                        GlyphTag.LISTS)
        );

        // prepend maps to prepend, independent of the append entry above.
        GlyphRegistry.register(GlyphRegistry.id("prepend"),
                GlyphRegistry.simple("prepend",
                        GlyphSchool.COMPUTATION,
                        prepend::new,
                        0,
                        GlyphTag.LISTS)
        );

        // split_head maps to splitHead under LISTS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("split_head"),
                GlyphRegistry.simple("split_head",
                        GlyphSchool.COMPUTATION,
                        splitHead::new,
                        0,
                        GlyphTag.LISTS)
        );

        // set_index maps to setIndex, paired by name with get_index.
        GlyphRegistry.register(GlyphRegistry.id("set_index"),
                GlyphRegistry.simple("set_index",
                        GlyphSchool.COMPUTATION,
                        setIndex::new,
                        0,
                        GlyphTag.LISTS)
        );

        // insert_at maps to insertAt under LISTS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("insert_at"),
                GlyphRegistry.simple("insert_at",
                        GlyphSchool.COMPUTATION,
                        insertAt::new,
                        0,
                        GlyphTag.LISTS)
        );

        // remove_at maps to removeAt under LISTS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("remove_at"),
                GlyphRegistry.simple("remove_at",
                        GlyphSchool.COMPUTATION,
                        removeAt::new,
                        0,
                        GlyphTag.LISTS)
        );

        // sublist maps to the sublist class and closes the LISTS group.
        GlyphRegistry.register(GlyphRegistry.id("sublist"),
                GlyphRegistry.simple("sublist",
                        GlyphSchool.COMPUTATION,
                        sublist::new,
                        0,
                        GlyphTag.LISTS)
        );

        //Spell Context

        GlyphRegistry.register(GlyphRegistry.id("wait_input"),
                GlyphRegistry.simple("wait_input",
                        GlyphSchool.COMPUTATION,
                        waitForInput::new,
                        0,
                        GlyphTag.SPELL_CONTEXT)
        );

        // The SPELL_CONTEXT group opens with the unnumbered wait_input entry, bound to
        // waitForInput. wait_ticks maps to waitTicks, and no tick count is fixed in this
        // registration.
        GlyphRegistry.register(GlyphRegistry.id("wait_ticks"),
                GlyphRegistry.simple("wait_ticks",
                        GlyphSchool.COMPUTATION,
                        waitTicks::new,
                        0,
                        GlyphTag.SPELL_CONTEXT)
        );

        // expect_entity maps to expectEntity under SPELL_CONTEXT with int 0.
        GlyphRegistry.register(GlyphRegistry.id("expect_entity"),
                GlyphRegistry.simple("expect_entity",
                        GlyphSchool.COMPUTATION,
                        expectEntity::new,
                        0,
                        GlyphTag.SPELL_CONTEXT)
        );

        // expect_pos maps to expectPos, the counterpart entry to expect_entity.
        GlyphRegistry.register(GlyphRegistry.id("expect_pos"),
                GlyphRegistry.simple("expect_pos",
                        GlyphSchool.COMPUTATION,
                        expectPos::new,
                        0,
                        GlyphTag.SPELL_CONTEXT)
        );

        // The id stop is bound to the class end, so neither name can be found from the other by
        // text search.
        GlyphRegistry.register(GlyphRegistry.id("stop"),
                GlyphRegistry.simple("stop",
                        GlyphSchool.COMPUTATION,
                        end::new,
                        0,
                        GlyphTag.SPELL_CONTEXT)
        );

        // get_computation is bound to remainingComputation, whose class name differs from the id;
        // it is the last SPELL_CONTEXT entry.
        GlyphRegistry.register(GlyphRegistry.id("get_computation"),
                GlyphRegistry.simple("get_computation",
                        GlyphSchool.COMPUTATION,
                        remainingComputation::new,
                        0,
                        GlyphTag.SPELL_CONTEXT)
        );

        //Further Maths

        GlyphRegistry.register(GlyphRegistry.id("sin"),
                GlyphRegistry.simple("sin",
                        GlyphSchool.COMPUTATION,
                        sin::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // The FURTHER_MATHS group opens with the unnumbered sin entry. cos maps to cos with the
        // same school, int and tag.
        GlyphRegistry.register(GlyphRegistry.id("cos"),
                GlyphRegistry.simple("cos",
                        GlyphSchool.COMPUTATION,
                        cos::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // tan maps to the tan class under FURTHER_MATHS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("tan"),
                GlyphRegistry.simple("tan",
                        GlyphSchool.COMPUTATION,
                        tan::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // asin maps to the asin class under FURTHER_MATHS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("asin"),
                GlyphRegistry.simple("asin",
                        GlyphSchool.COMPUTATION,
                        asin::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // acos maps to the acos class under FURTHER_MATHS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("acos"),
                GlyphRegistry.simple("acos",
                        GlyphSchool.COMPUTATION,
                        acos::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // atan maps to atan. atan2 follows as a separate glyph with its own class, not as a
        // variant of this one.
        GlyphRegistry.register(GlyphRegistry.id("atan"),
                GlyphRegistry.simple("atan",
                        GlyphSchool.COMPUTATION,
                        atan::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // atan2 maps to the atan2 class; the digit is part of both the id and the class name.
        GlyphRegistry.register(GlyphRegistry.id("atan2"),
                GlyphRegistry.simple("atan2",
                        GlyphSchool.COMPUTATION,
                        atan2::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // The id logab is all lowercase while its class is logAB; every id in this class keeps to
        // lowercase even where the class name does not.
        GlyphRegistry.register(GlyphRegistry.id("logab"),
                GlyphRegistry.simple("logab",
                        GlyphSchool.COMPUTATION,
                        logAB::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // to_radian is bound to degreesRadians. The class name lists two units while the id names
        // only radian, so check this binding against to_degree below before editing either.
        GlyphRegistry.register(GlyphRegistry.id("to_radian"),
                GlyphRegistry.simple("to_radian",
                        GlyphSchool.COMPUTATION,
                        degreesRadians::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        // to_degree is bound to radiansDegrees, the mirror of the to_radian binding above.
        GlyphRegistry.register(GlyphRegistry.id("to_degree"),
                GlyphRegistry.simple("to_degree",
                        GlyphSchool.COMPUTATION,
                        radiansDegrees::new,
                        0,
                        GlyphTag.FURTHER_MATHS)
        );

        //Quotations

        GlyphRegistry.register(GlyphRegistry.id("open_quote"),
                GlyphRegistry.simple("open_quote",
                        GlyphSchool.COMPUTATION,
                        openQuote::new,
                        0,
                        GlyphTag.QUOTATIONS)
        );

        // The QUOTATIONS group opens with the unnumbered open_quote entry. close_quote is a
        // separate glyph backed by closeQuote.
        GlyphRegistry.register(GlyphRegistry.id("close_quote"),
                GlyphRegistry.simple("close_quote",
                        GlyphSchool.COMPUTATION,
                        closeQuote::new,
                        0,
                        GlyphTag.QUOTATIONS)
        );

        // call_quote maps to callQuote under QUOTATIONS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("call_quote"),
                GlyphRegistry.simple("call_quote",
                        GlyphSchool.COMPUTATION,
                        callQuote::new,
                        0,
                        GlyphTag.QUOTATIONS)
        );

        // call_if is bound to callQuoteIf. The id drops the quote part of the class name, and
        // call_while and call_for_each do the same.
        GlyphRegistry.register(GlyphRegistry.id("call_if"),
                GlyphRegistry.simple("call_if",
                        GlyphSchool.COMPUTATION,
                        callQuoteIf::new,
                        0,
                        GlyphTag.QUOTATIONS)
        );

        // call_while is bound to callQuoteWhile under QUOTATIONS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("call_while"),
                GlyphRegistry.simple("call_while",
                        GlyphSchool.COMPUTATION,
                        callQuoteWhile::new,
                        0,
                        GlyphTag.QUOTATIONS)
        );

        // call_for_each is bound to callQuoteForEach and closes the QUOTATIONS group.
        GlyphRegistry.register(GlyphRegistry.id("call_for_each"),
                GlyphRegistry.simple("call_for_each",
                        GlyphSchool.COMPUTATION,
                        callQuoteForEach::new,
                        0,
                        GlyphTag.QUOTATIONS)
        );

        //Vectors

        GlyphRegistry.register(GlyphRegistry.id("vec_build"),
                GlyphRegistry.simple("vec_build",
                        GlyphSchool.COMPUTATION,
                        vectorBuild::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // The section comment says Vectors, but the tag passed is GlyphTag.SPATIAL, as it is for
        // the quaternion, frame and plane entries after it. vec_destroy is bound to
        // vectorDecompose, and the unnumbered vec_build above to vectorBuild.
        GlyphRegistry.register(GlyphRegistry.id("vec_destroy"),
                GlyphRegistry.simple("vec_destroy",
                        GlyphSchool.COMPUTATION,
                        vectorDecompose::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // vec_normalise is bound to normVec, so the id and class name put the vector and the
        // operation in opposite orders.
        GlyphRegistry.register(GlyphRegistry.id("vec_normalise"),
                GlyphRegistry.simple("vec_normalise",
                        GlyphSchool.COMPUTATION,
                        normVec::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // project_vec_on_vec is bound to the shorter class name projVec.
        GlyphRegistry.register(GlyphRegistry.id("project_vec_on_vec"),
                GlyphRegistry.simple("project_vec_on_vec",
                        GlyphSchool.COMPUTATION,
                        projVec::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // rand_vec_in_sphere maps to randInSphere and is tagged SPATIAL, whereas rand_double and
        // rand_int above are tagged CONSTANTS.
        GlyphRegistry.register(GlyphRegistry.id("rand_vec_in_sphere"),
                GlyphRegistry.simple("rand_vec_in_sphere",
                        GlyphSchool.COMPUTATION,
                        randInSphere::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // vec_fill maps to vecFill under SPATIAL with int 0.
        GlyphRegistry.register(GlyphRegistry.id("vec_fill"),
                GlyphRegistry.simple("vec_fill",
                        GlyphSchool.COMPUTATION,
                        vecFill::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // angle_between maps to angleBetween under SPATIAL with int 0.
        GlyphRegistry.register(GlyphRegistry.id("angle_between"),
                GlyphRegistry.simple("angle_between",
                        GlyphSchool.COMPUTATION,
                        angleBetween::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // reflect_vec maps to reflectVec. Reflection of a point in a plane is a separate glyph
        // further down, reflect_point_plane.
        GlyphRegistry.register(GlyphRegistry.id("reflect_vec"),
                GlyphRegistry.simple("reflect_vec",
                        GlyphSchool.COMPUTATION,
                        reflectVec::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // vec_length maps to vecLength under SPATIAL with int 0.
        GlyphRegistry.register(GlyphRegistry.id("vec_length"),
                GlyphRegistry.simple("vec_length",
                        GlyphSchool.COMPUTATION,
                        vecLength::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // vec_to_block is bound to vecToBlockPos; block_to_vec next is its counterpart entry with
        // a separate class.
        GlyphRegistry.register(GlyphRegistry.id("vec_to_block"),
                GlyphRegistry.simple("vec_to_block",
                        GlyphSchool.COMPUTATION,
                        vecToBlockPos::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // block_to_vec is bound to blockPosToVec under SPATIAL with int 0.
        GlyphRegistry.register(GlyphRegistry.id("block_to_vec"),
                GlyphRegistry.simple("block_to_vec",
                        GlyphSchool.COMPUTATION,
                        blockPosToVec::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // vec_hit_to_block_out is bound to getOutBlockPosFromVecPos. It and the in variant below
        // are two separate classes, distinguished in both id and class by out and in.
        GlyphRegistry.register(GlyphRegistry.id("vec_hit_to_block_out"),
                GlyphRegistry.simple("vec_hit_to_block_out",
                        GlyphSchool.COMPUTATION,
                        getOutBlockPosFromVecPos::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // vec_hit_to_block_in is bound to getInBlockPosFromVecPos, the counterpart of the out
        // entry above.
        GlyphRegistry.register(GlyphRegistry.id("vec_hit_to_block_in"),
                GlyphRegistry.simple("vec_hit_to_block_in",
                        GlyphSchool.COMPUTATION,
                        getInBlockPosFromVecPos::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Quaternion building
        GlyphRegistry.register(
                GlyphRegistry.id("quat_build"),
                GlyphRegistry.simple("quat_build",
                        GlyphSchool.COMPUTATION,
                        quatBuild::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // The quaternion group opens with the unnumbered quat_build entry. quat_from_axis_angle
        // maps to quatFromAxisAngle, still under GlyphTag.SPATIAL.
        GlyphRegistry.register(
                GlyphRegistry.id("quat_from_axis_angle"),
                GlyphRegistry.simple("quat_from_axis_angle",
                        GlyphSchool.COMPUTATION,
                        quatFromAxisAngle::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // quat_from_yaw_pitch_roll maps to quatFromYawPitchRoll, with the same school, int and tag
        // as the other quaternion builders.
        GlyphRegistry.register(
                GlyphRegistry.id("quat_from_yaw_pitch_roll"),
                GlyphRegistry.simple("quat_from_yaw_pitch_roll",
                        GlyphSchool.COMPUTATION,
                        quatFromYawPitchRoll::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Quaternion math
        GlyphRegistry.register(
                GlyphRegistry.id("quat_compose"),
                GlyphRegistry.simple("quat_compose",
                        GlyphSchool.COMPUTATION,
                        quatCompose::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // After the unnumbered quat_compose entry, quat_conjugate maps to quatConjugate under
        // SPATIAL with int 0.
        GlyphRegistry.register(
                GlyphRegistry.id("quat_conjugate"),
                GlyphRegistry.simple("quat_conjugate",
                        GlyphSchool.COMPUTATION,
                        quatConjugate::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // quat_norm is bound to normQuat, and quat_normalise below to normaliseQuat. The two ids
        // differ only by a suffix but are separate glyphs with separate classes, so take care not
        // to swap them.
        GlyphRegistry.register(
                GlyphRegistry.id("quat_norm"),
                GlyphRegistry.simple("quat_norm",
                        GlyphSchool.COMPUTATION,
                        normQuat::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // quat_normalise is bound to normaliseQuat, distinct from the normQuat class behind
        // quat_norm.
        GlyphRegistry.register(
                GlyphRegistry.id("quat_normalise"),
                GlyphRegistry.simple("quat_normalise",
                        GlyphSchool.COMPUTATION,
                        normaliseQuat::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Quaternion–vector interactions
        GlyphRegistry.register(
                GlyphRegistry.id("rotate_vec"),
                GlyphRegistry.simple("rotate_vec",
                        GlyphSchool.COMPUTATION,
                        rotVecByQuat::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Quaternion interpolation
        GlyphRegistry.register(
                GlyphRegistry.id("slerp"),
                GlyphRegistry.simple("slerp",
                        GlyphSchool.COMPUTATION,
                        slerp::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Frame Building

        GlyphRegistry.register(
                GlyphRegistry.id("frame_origin_axes"),
                GlyphRegistry.simple("frame_origin_axes",
                        GlyphSchool.COMPUTATION,
                        frameFromOriginAxes::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // The frame group opens with the unnumbered frame_origin_axes entry. frame_origin_fwd_up
        // maps to frameFromOriginFwdUp; the id omits the from of the class name.
        GlyphRegistry.register(
                GlyphRegistry.id("frame_origin_fwd_up"),
                GlyphRegistry.simple("frame_origin_fwd_up",
                        GlyphSchool.COMPUTATION,
                        frameFromOriginFwdUp::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Interaction

        GlyphRegistry.register(
                GlyphRegistry.id("frame_to_world"),
                GlyphRegistry.simple("frame_to_world",
                        GlyphSchool.COMPUTATION,
                        frameToWorld::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // After the unnumbered frame_to_world entry, world_to_frame maps to worldToFrame, its
        // counterpart glyph with its own class.
        GlyphRegistry.register(
                GlyphRegistry.id("world_to_frame"),
                GlyphRegistry.simple("world_to_frame",
                        GlyphSchool.COMPUTATION,
                        worldToFrame::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // frame_rot_local is bound to frameRotLoc, whose class name shortens local to Loc.
        GlyphRegistry.register(
                GlyphRegistry.id("frame_rot_local"),
                GlyphRegistry.simple("frame_rot_local",
                        GlyphSchool.COMPUTATION,
                        frameRotLoc::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // frame_rot_world maps to frameRotWorld under SPATIAL with int 0.
        GlyphRegistry.register(
                GlyphRegistry.id("frame_rot_world"),
                GlyphRegistry.simple("frame_rot_world",
                        GlyphSchool.COMPUTATION,
                        frameRotWorld::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // translate_frame_local is bound to frameTransLoc. The id puts the verb first while the
        // class puts frame first, so the two names order their words differently.
        GlyphRegistry.register(
                GlyphRegistry.id("translate_frame_local"),
                GlyphRegistry.simple("translate_frame_local",
                        GlyphSchool.COMPUTATION,
                        frameTransLoc::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // translate_frame_world is bound to frameTransWorld, following the same naming as the
        // local variant above.
        GlyphRegistry.register(
                GlyphRegistry.id("translate_frame_world"),
                GlyphRegistry.simple("translate_frame_world",
                        GlyphSchool.COMPUTATION,
                        frameTransWorld::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Plane Core

        GlyphRegistry.register(
                GlyphRegistry.id("plane_point_normal"),
                GlyphRegistry.simple("plane_point_normal",
                        GlyphSchool.COMPUTATION,
                        planeFromPointNormal::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // The plane group opens with the unnumbered plane_point_normal entry, bound to
        // planeFromPointNormal. proj_point_on_plane is bound to planeProjPoint.
        GlyphRegistry.register(
                GlyphRegistry.id("proj_point_on_plane"),
                GlyphRegistry.simple("proj_point_on_plane",
                        GlyphSchool.COMPUTATION,
                        planeProjPoint::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // point_plane_dist is bound to planeDist, with plane moved to the front of the class name.
        GlyphRegistry.register(
                GlyphRegistry.id("point_plane_dist"),
                GlyphRegistry.simple("point_plane_dist",
                        GlyphSchool.COMPUTATION,
                        planeDist::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // reflect_point_plane is bound to planeReflectPoint, separate from the reflect_vec glyph
        // above.
        GlyphRegistry.register(
                GlyphRegistry.id("reflect_point_plane"),
                GlyphRegistry.simple("reflect_point_plane",
                        GlyphSchool.COMPUTATION,
                        planeReflectPoint::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Plane Basis

        GlyphRegistry.register(
                GlyphRegistry.id("plane_basis"),
                GlyphRegistry.simple("plane_basis",
                        GlyphSchool.COMPUTATION,
                        planeBasis::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // After the unnumbered plane_basis entry, plane_normal maps to planeNormal under SPATIAL
        // with int 0.
        GlyphRegistry.register(
                GlyphRegistry.id("plane_normal"),
                GlyphRegistry.simple("plane_normal",
                        GlyphSchool.COMPUTATION,
                        planeNormal::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Face Alignment

        GlyphRegistry.register(
                GlyphRegistry.id("get_hit_face"),
                GlyphRegistry.simple("get_hit_face",
                        GlyphSchool.COMPUTATION,
                        getHitFace::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // Plane Topologies

        GlyphRegistry.register(
                GlyphRegistry.id("circle_on_plane"),
                GlyphRegistry.simple("circle_on_plane",
                        GlyphSchool.COMPUTATION,
                        circlePointsOnPlane::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // The unnumbered entries above bind get_hit_face to getHitFace and circle_on_plane to
        // circlePointsOnPlane. ngon_on_plane is bound to nGonOnPlane, so the id lowercases the
        // capital G.
        GlyphRegistry.register(
                GlyphRegistry.id("ngon_on_plane"),
                GlyphRegistry.simple("ngon_on_plane",
                        GlyphSchool.COMPUTATION,
                        nGonOnPlane::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // arc_on_plane maps to arcOnPlane under SPATIAL with int 0.
        GlyphRegistry.register(
                GlyphRegistry.id("arc_on_plane"),
                GlyphRegistry.simple("arc_on_plane",
                        GlyphSchool.COMPUTATION,
                        arcOnPlane::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // spiral_on_plane maps to spiralOnPlane under SPATIAL with int 0.
        GlyphRegistry.register(
                GlyphRegistry.id("spiral_on_plane"),
                GlyphRegistry.simple("spiral_on_plane",
                        GlyphSchool.COMPUTATION,
                        spiralOnPlane::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // grid_on_plane maps to gridOnPlane under SPATIAL with int 0.
        GlyphRegistry.register(
                GlyphRegistry.id("grid_on_plane"),
                GlyphRegistry.simple("grid_on_plane",
                        GlyphSchool.COMPUTATION,
                        gridOnPlane::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        // jitter_on_plane maps to jitterOnPlane and is the last entry tagged SPATIAL.
        GlyphRegistry.register(
                GlyphRegistry.id("jitter_on_plane"),
                GlyphRegistry.simple("jitter_on_plane",
                        GlyphSchool.COMPUTATION,
                        jitterOnPlane::new,
                        0,
                        GlyphTag.SPATIAL)
        );

        //Strings

        GlyphRegistry.register(GlyphRegistry.id("string_from_list"),
                GlyphRegistry.simple("string_from_list",
                        GlyphSchool.COMPUTATION,
                        fromIntList::new,
                        0,
                        GlyphTag.STRINGS)
        );

        // The STRINGS group opens with the unnumbered string_from_list entry, bound to
        // fromIntList. string_to_list here is bound to toIntList; the ids say list where the
        // classes say IntList.
        GlyphRegistry.register(GlyphRegistry.id("string_to_list"),
                GlyphRegistry.simple("string_to_list",
                        GlyphSchool.COMPUTATION,
                        toIntList::new,
                        0,
                        GlyphTag.STRINGS)
        );

        // substring is bound to subStr under STRINGS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("substring"),
                GlyphRegistry.simple("substring",
                        GlyphSchool.COMPUTATION,
                        subStr::new,
                        0,
                        GlyphTag.STRINGS)
        );

        // join_string is bound to the class join, whose name drops the string part of the id.
        GlyphRegistry.register(GlyphRegistry.id("join_string"),
                GlyphRegistry.simple("join_string",
                        GlyphSchool.COMPUTATION,
                        join::new,
                        0,
                        GlyphTag.STRINGS)
        );

        // The id split_string is bound to the class slice, not to a class named split, so search
        // by class name when tracing it.
        GlyphRegistry.register(GlyphRegistry.id("split_string"),
                GlyphRegistry.simple("split_string",
                        GlyphSchool.COMPUTATION,
                        slice::new,
                        0,
                        GlyphTag.STRINGS)
        );

        // to_lowercase maps to toLowercase under STRINGS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("to_lowercase"),
                GlyphRegistry.simple("to_lowercase",
                        GlyphSchool.COMPUTATION,
                        toLowercase::new,
                        0,
                        GlyphTag.STRINGS)
        );

        // to_uppercase maps to toUppercase and closes the STRINGS group.
        GlyphRegistry.register(GlyphRegistry.id("to_uppercase"),
                GlyphRegistry.simple("to_uppercase",
                        GlyphSchool.COMPUTATION,
                        toUppercase::new,
                        0,
                        GlyphTag.STRINGS)
        );

        //Tags

        GlyphRegistry.register(GlyphRegistry.id("write_tag"),
                GlyphRegistry.simple("write_tag",
                        GlyphSchool.COMPUTATION,
                        setTag::new,
                        0,
                        GlyphTag.TAGGING)
        );

        // The TAGGING group opens with the unnumbered write_tag entry, bound to setTag. read_tag
        // here is bound to getTag, so the ids say read and write where the classes say get and
        // set.
        GlyphRegistry.register(GlyphRegistry.id("read_tag"),
                GlyphRegistry.simple("read_tag",
                        GlyphSchool.COMPUTATION,
                        getTag::new,
                        0,
                        GlyphTag.TAGGING)
        );

        // poll_magazine maps to pollMagazine under TAGGING with int 0.
        GlyphRegistry.register(GlyphRegistry.id("poll_magazine"),
                GlyphRegistry.simple("poll_magazine",
                        GlyphSchool.COMPUTATION,
                        pollMagazine::new,
                        0,
                        GlyphTag.TAGGING)
        );

        // magazine_size maps to magazineSize under TAGGING with int 0.
        GlyphRegistry.register(GlyphRegistry.id("magazine_size"),
                GlyphRegistry.simple("magazine_size",
                        GlyphSchool.COMPUTATION,
                        magazineSize::new,
                        0,
                        GlyphTag.TAGGING)
        );

        // magazine_list maps to magazineList under TAGGING with int 0.
        GlyphRegistry.register(GlyphRegistry.id("magazine_list"),
                GlyphRegistry.simple("magazine_list",
                        GlyphSchool.COMPUTATION,
                        magazineList::new,
                        0,
                        GlyphTag.TAGGING)
        );

        // read_offhand passes 7 as its int argument, where the tagging entries before it pass 0.
        // Only it and write_offhand use 7.
        GlyphRegistry.register(GlyphRegistry.id("read_offhand"),
                GlyphRegistry.simple("read_offhand",
                        GlyphSchool.COMPUTATION,
                        readOffhand::new,
                        7,
                        GlyphTag.TAGGING)
        );

        // write_offhand passes the same 7 as read_offhand, so the two offhand glyphs match in that
        // argument.
        GlyphRegistry.register(GlyphRegistry.id("write_offhand"),
                GlyphRegistry.simple("write_offhand",
                        GlyphSchool.COMPUTATION,
                        writeOffhand::new,
                        7,
                        GlyphTag.TAGGING)
        );

        // clear_offhand passes 0, unlike the two offhand entries just above, even though all three
        // share the offhand part of their ids.
        GlyphRegistry.register(GlyphRegistry.id("clear_offhand"),
                GlyphRegistry.simple("clear_offhand",
                        GlyphSchool.COMPUTATION,
                        clearOffhand::new,
                        0,
                        GlyphTag.TAGGING)
        );

        //Casting

        GlyphRegistry.register(GlyphRegistry.id("fork_spell"),
                GlyphRegistry.simple("fork_spell",
                        GlyphSchool.COMPUTATION,
                        forkSpell::new,
                        6,
                        GlyphTag.BLOCKWORKS)
        );

        // The section comment says Casting, but these entries pass GlyphTag.BLOCKWORKS. The
        // unnumbered fork_spell entry above passes 6, fork_list_spell passes 8, and the rest of
        // the group passes 0.
        GlyphRegistry.register(GlyphRegistry.id("fork_list_spell"),
                GlyphRegistry.simple("fork_list_spell",
                        GlyphSchool.COMPUTATION,
                        forkListSpell::new,
                        8,
                        GlyphTag.BLOCKWORKS)
        );

        // get_frame_pos maps to getFramePos under BLOCKWORKS with int 0.
        GlyphRegistry.register(GlyphRegistry.id("get_frame_pos"),
                GlyphRegistry.simple("get_frame_pos",
                        GlyphSchool.COMPUTATION,
                        getFramePos::new,
                        0,
                        GlyphTag.BLOCKWORKS)
        );

        // read_redstone is bound to readRedstoneSpell, whose class name adds a Spell suffix that
        // the id does not have.
        GlyphRegistry.register(GlyphRegistry.id("read_redstone"),
                GlyphRegistry.simple("read_redstone",
                        GlyphSchool.COMPUTATION,
                        readRedstoneSpell::new,
                        0,
                        GlyphTag.BLOCKWORKS)
        );

        // write_locus maps to writeLocus. read_locus follows as a separate glyph with its own
        // class.
        GlyphRegistry.register(GlyphRegistry.id("write_locus"),
                GlyphRegistry.simple("write_locus",
                        GlyphSchool.COMPUTATION,
                        writeLocus::new,
                        0,
                        GlyphTag.BLOCKWORKS)
        );

        // read_locus maps to readLocus. It is the final registration, so a new glyph added after
        // it runs last when register() is called.
        GlyphRegistry.register(GlyphRegistry.id("read_locus"),
                GlyphRegistry.simple("read_locus",
                        GlyphSchool.COMPUTATION,
                        readLocus::new,
                        0,
                        GlyphTag.BLOCKWORKS)
        );
    }
}
