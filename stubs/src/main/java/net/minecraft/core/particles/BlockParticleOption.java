// Stand-in for net.minecraft.core.particles.BlockParticleOption (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.state.BlockState;

/** Particle options carrying a block state (e.g. block break particles). Codecs carry the block only. */
public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    public static MapCodec<BlockParticleOption> codec(ParticleType<BlockParticleOption> type) {
        // Minecraft's codecs carry the whole block state, so a state with non-default properties
        // comes back here as its block's default state.
        return BuiltInRegistries.BLOCK.byNameCodec()
                .xmap(block -> new BlockParticleOption(type, block.defaultBlockState()), o -> o.state.getBlock())
                .fieldOf("block_state");
    }

    public static StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec(ParticleType<BlockParticleOption> type) {
        return ByteBufCodecs.VAR_INT.map(id -> new BlockParticleOption(type, BuiltInRegistries.BLOCK.byId(id).defaultBlockState()),
                o -> BuiltInRegistries.BLOCK.getId(o.state.getBlock()));
    }

    @Override
    public ParticleType<BlockParticleOption> getType() {
        return type;
    }
}
