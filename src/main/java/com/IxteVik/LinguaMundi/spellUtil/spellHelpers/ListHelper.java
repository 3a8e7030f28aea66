/*
 * Static list operations for spell code that never modify the list they are given. Operations
 * returning a list build a fresh ArrayList copy. Index operations report an out-of-range index by
 * returning null rather than throwing, while sublist clamps its bounds instead.
 */
package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import java.util.ArrayList;
import java.util.List;

// Simple list ops that return new lists instead of modifying their input
public final class ListHelper {
    private ListHelper(){}

    /**
     * Only a cast, with no copy and no element check: a non-List argument throws
     * ClassCastException, and null passes through as null.
     */
    @SuppressWarnings("unchecked")
    public static List<Object> asList(Object maybeList){ return (List<Object>)maybeList; }

    public static List<Object> copy(List<?> l){ return new ArrayList<>(l); }

    public static List<Object> append(List<?> a, List<?> b){
        ArrayList<Object> out = new ArrayList<>(a.size()+b.size());
        out.addAll(a); out.addAll(b);
        return out;
    }
    /**
     * Same as append but with b's elements first, so prepend([1,2],[3]) gives [3,1,2].
     */
    public static List<Object> prepend(List<?> a, List<?> b){
        ArrayList<Object> out = new ArrayList<>(a.size()+b.size());
        out.addAll(b); out.addAll(a);
        return out;
    }
    public static List<Object> consolidate(List<?> l){
        // drop nulls, keep order
        ArrayList<Object> out = new ArrayList<>(l.size());
        for (Object o : l) if (o != null) out.add(o);
        return out;
    }
    /**
     * A null result cannot be told apart from a stored null element.
     */
    public static Object getIndex(List<?> l, int i){
        return (i>=0 && i<l.size()) ? l.get(i) : null;
    }
    public static List<Object> setIndex(List<?> l, int i, Object v){
        if (i<0 || i>=l.size()) return null;
        ArrayList<Object> out = new ArrayList<>(l);
        out.set(i, v);
        return out;
    }
    public static List<Object> insertAt(List<?> l, int i, Object v){
        // Here i may equal size, which appends, so insertAt([a,b],2,c) gives [a,b,c].
        if (i<0 || i>l.size()) return null;
        ArrayList<Object> out = new ArrayList<>(l);
        out.add(i, v);
        return out;
    }
    public static List<Object> removeAt(List<?> l, int i){
        if (i<0 || i>=l.size()) return null;
        ArrayList<Object> out = new ArrayList<>(l);
        out.remove(i);
        return out;
    }
    /**
     * Both bounds are clamped into 0..size and b is exclusive. For size 5, sublist(-2,9) copies
     * everything and sublist(3,1) returns an immutable empty List.of().
     */
    public static List<Object> sublist(List<?> l, int a, int b){
        int n = l.size();
        a = Math.max(0, Math.min(a, n));
        b = Math.max(0, Math.min(b, n));
        if (a >= b) return List.of();
        return new ArrayList<>(l.subList(a, b));
    }
    /**
     * Element i starts the right half, and i equal to 0 or size leaves one half empty.
     */
    public static List<Object>[] splitAt(List<?> l, int i){
        int n = l.size();
        if (i<0 || i>n) return null;
        List<Object> left = new ArrayList<>(l.subList(0, i));
        List<Object> right = new ArrayList<>(l.subList(i, n));
        @SuppressWarnings("unchecked")
        List<Object>[] pair = (List<Object>[]) new List[]{left, right};
        return pair;
    }
}
