// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class TagMatchTest extends RuleTest {
    private final TagKey<Block> tag;

    public TagMatchTest(TagKey<Block> tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "tag_match[" + tag.location() + "]";
    }
}
