/*
 * Boots the mod when the loader constructs it. The constructor hooks setup and data-generation
 * listeners onto the mod event bus and registers networking, common game events and the common
 * config file. It fills the glyph registry and hands each content register to the bus, so entries
 * are created in the registry phase. Client-only setup is attached only on a physical client.
 * Compatibility modules start later, from the common-setup event.
 */
package com.IxteVik.LinguaMundi;

import com.IxteVik.LinguaMundi.compat.CompatLoader;
import com.IxteVik.LinguaMundi.config.LMCommonConfig;
import com.IxteVik.LinguaMundi.datagen.LinguaMundiDataGenerator;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.item.castingItems.staff.capability.StaffCapabilities;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.setup.ClientSetup;
import com.IxteVik.LinguaMundi.setup.CommonSetup;
import com.IxteVik.LinguaMundi.setup.CreativeTabInit;
import com.IxteVik.LinguaMundi.setup.EffectInit;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.IxteVik.LinguaMundi.setup.MenuInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;
import com.IxteVik.LinguaMundi.spellUtil.base.CommonEvents;
import com.IxteVik.LinguaMundi.spellUtil.lootModifier.LinguaMundiLootModifiers;
import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(LinguaMundiMod.MODID)
public class LinguaMundiMod {
    /**
     * Namespace used for the mod's resource locations, such as the tag and packet ids.
     */
    public static final String MODID = "lingua_mundi";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The loader passes in the mod's own event bus and container. Listeners and registers attached
     * here fire later in the loader lifecycle, not while this constructor runs.
     */
    public LinguaMundiMod(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(CommonSetup::onCommonSetup);
        NetworkHandler.register(modEventBus);
        modEventBus.addListener(LinguaMundiDataGenerator::gatherData);
        CommonEvents.register();
        // Binds the common config spec to a fixed file name rather than a name derived from the
        // mod id.
        modContainer.registerConfig(ModConfig.Type.COMMON, LMCommonConfig.SPEC, "linguamundi-common.toml");

        // Called directly rather than through the bus, so glyphs are registered during
        // construction, before any registry event fires.
        GlyphRegistry.registerAll();

        ParticleInit.register(modEventBus);
        SoundInit.register(modEventBus);
        EntityInit.register(modEventBus);
        ItemInit.register(modEventBus);
        EffectInit.register(modEventBus);
        BlockInit.register(modEventBus);
        BlockEntityInit.register(modEventBus);
        MenuInit.register(modEventBus);
        StaffCapabilities.register(modEventBus);
        CapabilityInit.register(modEventBus);
        CreativeTabInit.TABS.register(modEventBus);
        LinguaMundiLootModifiers.LOOT_MODIFIERS.register(modEventBus);

        // The dist check keeps client-only setup from loading on a dedicated server.
        if(FMLEnvironment.dist == Dist.CLIENT)
            ClientSetup.register(modEventBus);

        LOGGER.info("[LinguaMundi] LinguaMundi loaded!");
    }

    /**
     * Handles the common-setup event; enqueueWork defers compat initialisation instead of running
     * it inside the handler.
     */
    @SuppressWarnings("UnstableApiUsage")
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Init compat modules on the main thread, after registries are ready
        event.enqueueWork(CompatLoader::initCommon);
    }
}
