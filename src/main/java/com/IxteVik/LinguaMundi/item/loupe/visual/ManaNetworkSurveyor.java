/*
 * Gathers link visuals from the block entity at one position and caps how many are returned.
 */
package com.IxteVik.LinguaMundi.item.loupe.visual;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ManaNetworkSurveyor {

    public static final int MAX_LINKS_PER_SURVEY = 128;

    private ManaNetworkSurveyor() {
    }

    public static List<ManaLinkVisual> collectLinks(ServerLevel level, BlockPos origin, LoupeSurveyMode mode) {
        List<ManaLinkVisual> links = new ArrayList<>();
        BlockEntity be = level.getBlockEntity(origin);
        // Any other block entity, or no block entity, leaves the list empty.
        if (be instanceof IManaNetworkInspectable inspectable) {
            inspectable.collectManaNetworkVisuals(level, mode, links);
        }
        // If 200 links are collected, only the first 128 are kept, copied out so the result is
        // independent of the larger list.
        if (links.size() > MAX_LINKS_PER_SURVEY) {
            return new ArrayList<>(links.subList(0, MAX_LINKS_PER_SURVEY));
        }
        return links;
    }
}
