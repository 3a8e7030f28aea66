/*
 * Interface for a slot that keeps computed staff stats together with a fingerprint string, or
 * clears both.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.base;

import org.jetbrains.annotations.Nullable;

public interface IStaffCache {
    @Nullable StaffStats getStats();
    @Nullable String getFingerprint();
    void put(StaffStats stats, String fingerprint);
    void invalidate();
}
