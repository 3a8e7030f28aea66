/*
 * Lists every outcome an attempt to link two positions can report.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink;

public enum LinkResult {
    SUCCESS,
    FAILURE,
    TOO_FAR,
    TOO_MANY_RECEIVERS,
    INVALID_TRANSMITTER,
    INVALID_RECEIVER,
    SAME_POSITION
}
