/*
 * A plain field-backed cache: put sets the stats and fingerprint together and invalidate nulls
 * both, so the getters return null until a put.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.base;

public final class StaffCacheImpl implements IStaffCache {
    private StaffStats s;
    private String fp; // fingerprint

    @Override public StaffStats getStats() { return s; }
    @Override public String getFingerprint() { return fp; }
    @Override public void put(StaffStats ns, String nfp) { s = ns; fp = nfp; }
    @Override public void invalidate() { s = null; fp = null; }
}
