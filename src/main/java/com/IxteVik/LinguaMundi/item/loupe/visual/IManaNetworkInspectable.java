/*
 * Lets a block entity add its own mana link visuals for a survey mode into the caller's list.
 */
package com.IxteVik.LinguaMundi.item.loupe.visual;

import java.util.List;

import net.minecraft.server.level.ServerLevel;

public interface IManaNetworkInspectable {

    void collectManaNetworkVisuals(ServerLevel level, LoupeSurveyMode mode, List<ManaLinkVisual> out);
}
