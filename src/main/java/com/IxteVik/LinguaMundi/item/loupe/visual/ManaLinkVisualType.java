/*
 * Kind of link, sent by ordinal in both packet records.
 */
package com.IxteVik.LinguaMundi.item.loupe.visual;

public enum ManaLinkVisualType {
    TRANSMITTER,
    CASTING_POOL
}
