/*
 * Pairs a value with a time and its TimeUnit in final fields, and compares and hashes on all
 * three.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.TimeUnit;

/**
 * Holds a value and a time interval in a specific unit.
 *
 * @param <T> the value type
 */
public final class Timed<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final T value;
    public final long time;
    public final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only the unit is required: a null unit throws NullPointerException with "unit is null",
        // while value may be null and time may be any long.
        this.unit = Preconditions.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return time;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9889, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (o instanceof Timed) {
            Timed<?> t = (Timed<?>) o;
            // Time is compared as a raw number in its own unit, so 1 SECONDS and 1000 MILLISECONDS
            // with the same value are not equal; values are compared null-safely.
            return Preconditions.equalsOrNull(value, t.value)
                    && time == t.time
                    && Preconditions.equalsOrNull(unit, t.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int hash = value != null ? value.hashCode() : 0;
        long time = this.time;
        // For value null and time 5, hash starts at 0, becomes 0 * 31 + (5 ^ 0) = 5, then 5 * 31 +
        // unit.hashCode(); equal objects share all three fields and so share the hash.
        hash = hash * 31 + (int) (time ^ (time >>> 31));
        hash = hash * 31 + unit.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9891, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
