// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Block;

public class BlockMatchTest extends RuleTest {
    private final Block block;

    public BlockMatchTest(Block block) {
        this.block = block;
    }

    @Override
    public String toString() {
        return "block_match[" + block + "]";
    }
}
