package com.IxteVik.LinguaMundi.render.loupe;

import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisual;

/** One active loupe beam and the game time at which it expires. */
public record ActiveLoupePath(ManaLinkVisual link, long expiresAtGameTime) {

}
