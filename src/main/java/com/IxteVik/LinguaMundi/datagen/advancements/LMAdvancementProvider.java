/*
 * Registers the mod's advancement generator with NeoForge's advancement data provider, so a data
 * run writes the advancements built by LMAdvancements to the given pack output.
 */
package com.IxteVik.LinguaMundi.datagen.advancements;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class LMAdvancementProvider extends AdvancementProvider {

    public LMAdvancementProvider(PackOutput output,
                                 CompletableFuture<HolderLookup.Provider> registries,
                                 ExistingFileHelper existingFileHelper) {
        // The list holds exactly one generator, and a generator runs only if it is listed here.
        super(output, registries, existingFileHelper, List.of(
                new LMAdvancements()
        ));
    }
}
