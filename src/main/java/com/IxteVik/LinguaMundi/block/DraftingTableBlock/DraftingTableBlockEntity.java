/*
 * Keeps a slate item inserted in the table together with an editable, ordered list of glyph
 * instances copied from it; inserting loads the slate's glyphs, and removing writes the current
 * list back onto the stack. Glyphs are stored as compound tags, each carrying its list position
 * under "index", and are rebuilt by padding the list with empty-template instances and then
 * placing each tag at its index. Each setter and removeSlate end in bumpVersionAndMark, which on
 * the server raises modelVersion and sends a block update. getUpdateTag and handleUpdateTag then
 * carry the glyphs, version and slate to the client.
 */
package com.IxteVik.LinguaMundi.block.DraftingTableBlock;

import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.gui.DraftingTable.SpellcraftingMenu;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DraftingTableBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Final list that is mutated in place and never replaced, so references handed out by
     * getGlyphs stay valid across every setter.
     */
    private final List<GlyphInstance> spellGlyphs = new ArrayList<>();
    private ItemStack insertedSlate = ItemStack.EMPTY;

    //Used to signal that BER needs to rebuild
    private int modelVersion = 0;

    public DraftingTableBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.DRAFTING_TABLE_ENTITY.get(), pos, state);
    }

    /**
     * Hands out the backing list itself; edits made through it skip bumpVersionAndMark, so they
     * are neither marked changed nor sent until another setter or removeSlate runs.
     */
    public List<GlyphInstance> getGlyphs() {

        //Return glyphs directly for CLIENT and SERVER-side
        return spellGlyphs;
    }

    public void setGlyphsDirect(List<GlyphInstance> glyphs) {
        spellGlyphs.clear();
        spellGlyphs.addAll(glyphs);

        bumpVersionAndMark();
    }

    public void setGlyphsFromTag(List<CompoundTag> compoundTags) {
        spellGlyphs.clear();

        // Sizes the list from the highest saved index, or -1 when the list is empty so no slots
        // are added. For indices 0 and 3 this gives four empty slots, and slots 1 and 2 stay empty
        // after placement.
        int maxIndex = compoundTags.stream().mapToInt(tag -> tag.getInt("index")).max().orElse(-1);
        for (int i = 0; i <= maxIndex; i++) {
            spellGlyphs.add(GlyphRegistry.getEmptyTemplate().createInstance()); // Fill all with air/empty
        }

        for (CompoundTag tag : compoundTags) {
            int index = tag.getInt("index");
            ResourceLocation id = ResourceLocation.parse(tag.getString("id"));
            GlyphTemplate template = GlyphRegistry.get(id);
            // Tags with an unregistered id or a negative index are skipped, leaving that slot as
            // the empty instance.
            if (template != null && index >= 0 && index < spellGlyphs.size()) {
                GlyphInstance instance = template.loadInstance(tag);
                spellGlyphs.set(index, instance);
            }
        }

        bumpVersionAndMark();
    }

    public void insertSlate(ItemStack slate) {
        // Only a single item is kept, so inserting from a stack of 5 stores a count of 1.
        this.insertedSlate = slate.copyWithCount(1);
        setGlyphsDirect(BaseSlateItem.getGlyphs(insertedSlate));

        if (level != null) {
            BlockState oldState = getBlockState();
            BlockState newState = oldState.setValue(DraftingTableBlock.HAS_SLATE, true);
            level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
            // Notify client that the blockstate changed (which re-renders your BER too).
            if (!level.isClientSide)
                level.sendBlockUpdated(worldPosition, oldState, newState, Block.UPDATE_ALL);
        }
    }

    public ItemStack removeSlate() {
        ItemStack out = insertedSlate;

        if (!out.isEmpty()) {
            // Writes the edited glyphs onto the stack before it leaves the table, so edits travel
            // with the slate; an empty slot skips this.
            BaseSlateItem.setGlyphs(out, getGlyphs());
        }

        insertedSlate = ItemStack.EMPTY;
        // Cleared only after the write-back above, otherwise the slate would receive an empty
        // list.
        spellGlyphs.clear();

        if (level != null) {
            BlockState oldState = getBlockState();
            BlockState newState = oldState.setValue(DraftingTableBlock.HAS_SLATE, false);
            level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
            if (!level.isClientSide)
                level.sendBlockUpdated(worldPosition, oldState, newState, Block.UPDATE_ALL);
        }

        bumpVersionAndMark();
        return out;
    }

    public boolean hasSlate() {
        return !insertedSlate.isEmpty();
    }

    public ItemStack getSlate() {
        return insertedSlate;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.lingua_mundi.drafting_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new SpellcraftingMenu(id, inv, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The slate is omitted when empty, and loadAdditional treats a missing "slate" entry as
        // EMPTY.
        tag.put("glyphs", serializeGlyphs());
        tag.putInt("modelVersion", modelVersion);
        if (!insertedSlate.isEmpty()) {
            tag.put("slate", insertedSlate.save(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        spellGlyphs.clear();

        if (tag.contains("glyphs", Tag.TAG_LIST)) {
            spellGlyphs.addAll(deserializeGlyphs(tag.getList("glyphs", Tag.TAG_COMPOUND)));
        }

        // getInt yields 0 when the key is absent, as in data saved without a version.
        this.modelVersion = tag.getInt("modelVersion");

        if (tag.contains("slate", Tag.TAG_COMPOUND)) {
            this.insertedSlate = ItemStack.parseOptional(registries, tag.getCompound("slate"));
        } else {
            this.insertedSlate = ItemStack.EMPTY;
        }
    }

    /**
     * Every entry is written, empty ones included, so the indices stay dense and positions survive
     * the round trip.
     */
    public ListTag serializeGlyphs() {
        ListTag listTag = new ListTag();
        for (int i = 0; i < spellGlyphs.size(); i++) {
            CompoundTag tag = spellGlyphs.get(i).serialize();
            tag.putInt("index", i); // Save index
            listTag.add(tag);
        }
        return listTag;
    }

    /**
     * Same pad-then-place rebuild as setGlyphsFromTag, but over a ListTag: non-compound entries
     * are skipped, and a new list is returned instead of changing spellGlyphs.
     */
    public List<GlyphInstance> deserializeGlyphs(ListTag tagList) {
        List<GlyphInstance> list = new ArrayList<>();

        int maxIndex = -1;
        for (Tag t : tagList) {
            if (t instanceof CompoundTag tag) {
                int idx = tag.getInt("index");
                if (idx > maxIndex) maxIndex = idx;
            }
        }
        for (int i = 0; i <= maxIndex; i++) {
            list.add(GlyphRegistry.getEmptyTemplate().createInstance());
        }

        for (Tag t : tagList) {
            if (t instanceof CompoundTag tag) {
                int index = tag.getInt("index");
                ResourceLocation id = ResourceLocation.parse(tag.getString("id"));
                GlyphTemplate template = GlyphRegistry.get(id);
                if (template != null && index >= 0 && index < list.size()) {
                    list.set(index, template.loadInstance(tag));
                }
            }
        }
        return list;
    }

    /**
     * Only the server advances the counter; the client takes the server's value from the update
     * tag instead of counting on its own.
     */
    private void bumpVersionAndMark() {
        if (level != null && !level.isClientSide) {
            modelVersion++;
            setChanged();
            // Passing the same state as old and new forces the update tag to be resent even though
            // the block itself did not change.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        } else {
            setChanged();
        }
    }

    public int getModelVersion() {
        return modelVersion;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Carries the same three entries as saveAdditional, so the client holds the glyphs, the
        // version and the slate.
        CompoundTag tag = super.getUpdateTag(registries);
        tag.put("glyphs", serializeGlyphs());
        tag.putInt("modelVersion", modelVersion);

        if (!insertedSlate.isEmpty()) {
            tag.put("slate", insertedSlate.save(registries));
        }
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // Replaces the whole client-side state; a tag without "slate" clears the slate.
        super.handleUpdateTag(tag, registries);

        spellGlyphs.clear();
        if (tag.contains("glyphs", Tag.TAG_LIST)) {
            spellGlyphs.addAll(deserializeGlyphs(tag.getList("glyphs", Tag.TAG_COMPOUND)));
        }
        modelVersion = tag.getInt("modelVersion");

        if (tag.contains("slate", Tag.TAG_COMPOUND)) {
            this.insertedSlate = ItemStack.parseOptional(registries, tag.getCompound("slate"));
        } else {
            this.insertedSlate = ItemStack.EMPTY;
        }

    }

    //Server -> Client sync for BER config
    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is built from getUpdateTag, so it carries the glyphs, version and slate
        // written there.
        return ClientboundBlockEntityDataPacket.create(this);
    }

}
