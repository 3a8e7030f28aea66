// Stand-in for io.redspace.ironsspellbooks.api.magic.MagicData (Iron's Spells 'n Spellbooks API), written for this project's build and runs.
package io.redspace.ironsspellbooks.api.magic;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.AttachmentType;

/** An entity's Iron's Spells magic state; the stand-in keeps only its mana. */
public class MagicData {
    private static final AttachmentType<MagicData> MAGIC_DATA = AttachmentType.builder(MagicData::new).build();

    private float mana;

    public static MagicData getPlayerMagicData(LivingEntity livingEntity) {
        return livingEntity.getData(MAGIC_DATA);
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = mana;
    }
}
