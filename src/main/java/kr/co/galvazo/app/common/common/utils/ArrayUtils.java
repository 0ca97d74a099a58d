/*
 * Small helpers for sets, membership tests and in-place removal from lists. A null collection,
 * array or list is treated as empty.
 */
package kr.co.galvazo.app.common.common.utils;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 배열, 목록 도우미
 */
public class ArrayUtils {

    /**
     * 지울 항목인지 판단
     */
    public interface EqFunc<T> {
        boolean eq(@NonNull T item);
    }

    @SafeVarargs
    public static <T> Set<T> newSet(T... values) {
        // LinkedHashSet keeps first-seen order and drops duplicates, so newSet(b, a, b) iterates
        // b, then a.
        Set<T> set = new LinkedHashSet<>();
        if (values != null) {
            for (T value : values) {
                set.add(value);
            }
        }
        return set;
    }

    public static <T> boolean hasValue(Collection<T> values, T value) {
        return values != null && values.contains(value);
    }

    /**
     * Linear scan with null-aware equality, so hasValue(array, null) is true when the array holds
     * a null.
     */
    public static <T> boolean hasValue(T[] values, T value) {
        if (values == null) {
            return false;
        }
        for (T item : values) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * func 가 true 인 항목을 모두 지운다.
     *
     * @return 지운 항목이 있으면 true
     */
    public static <T> boolean removeIf(List<T> list, EqFunc<T> func) {
        if (list == null) {
            return false;
        }
        boolean removed = false;
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            // Null items are skipped without calling func, which keeps to the NonNull contract of
            // EqFunc.eq.
            if (item != null && func.eq(item)) {
                // Removing through the iterator avoids ConcurrentModificationException. The list's
                // iterator must support remove; a list from Arrays.asList throws
                // UnsupportedOperationException here.
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }
}
