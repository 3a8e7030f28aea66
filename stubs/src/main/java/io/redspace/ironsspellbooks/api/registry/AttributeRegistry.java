// Stand-in for io.redspace.ironsspellbooks.api.registry.AttributeRegistry (Iron's Spells 'n Spellbooks API), written for this project's build and runs.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class AttributeRegistry {
    /** Maximum mana (Iron's default 100). Not registered: the stand-in has no Iron's mod to register it. */
    public static final Holder<Attribute> MAX_MANA =
            Holder.direct(new RangedAttribute("attribute.irons_spellbooks.max_mana", 100.0D, 0.0D, 1000000.0D));
}
