package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Static argument checks. The patch hook, where present, runs before each method's own check.
 */
public final class Preconditions {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns obj unchanged, so the check can be used inside an assignment, as in Timed's
     * constructor.
     */
    public static <T> T requireNonNull(T obj, String message) {
        Object[] args = {obj, message};
        ChangeQuickRedirect changeQuickRedirect = Preconditions.changeQuickRedirect;
        Class[] paramTypes = {Object.class, String.class};
        Class returnType = Object.class;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 4438, paramTypes, returnType);
        if (proxy.isSupported) {
            return (T)proxy.result;
        }
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value. o1's
     * equals() decides, so an asymmetric equals depends on argument order.
     */
    public static boolean equalsOrNull(Object o1, Object o2) {
        Object[] args = {o1, o2};
        ChangeQuickRedirect changeQuickRedirect = Preconditions.changeQuickRedirect;
        Class[] paramTypes = {Object.class, Object.class};
        Class returnType = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 4439, paramTypes, returnType);
        if (proxy.isSupported) {
            return (boolean)proxy.result;
        }
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Ensures that an {@code int} argument is positive.
     * @param n the int instance to check for positivity
     * @param name the name of the instance
     * @return the input {@code n} value
     * @throws IllegalArgumentException if {@code n} is negative or zero
     */
    public static int requirePositive(int n, String name) {
        // n is boxed because the patch hook takes its arguments as an Object array.
        Object[] args = {Integer.valueOf(n), name};
        ChangeQuickRedirect changeQuickRedirect = Preconditions.changeQuickRedirect;
        Class[] paramTypes = {Integer.TYPE, String.class};
        Class returnType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 4441, paramTypes, returnType);
        if (proxy.isSupported) {
            return (int)proxy.result;
        }
        // Zero is rejected as well as negatives. For example, n = 0 with name "count" gives "count
        // > 0 required but it was 0".
        if (n <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + n);
        }
        return n;
    }

    /**
     * Ensures that a {@code long} argument is positive.
     * @param n the long instance to check for positivity
     * @param name the name of the instance
     * @return the input {@code n} value
     * @throws IllegalArgumentException if {@code n} is negative or zero
     */
    public static long requirePositive(long n, String name) {
        Object[] args = {Long.valueOf(n), name};
        ChangeQuickRedirect changeQuickRedirect = Preconditions.changeQuickRedirect;
        Class[] paramTypes = {Long.TYPE, String.class};
        Class returnType = Long.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 4442, paramTypes, returnType);
        if (proxy.isSupported) {
            return (long)proxy.result;
        }
        if (n <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + n);
        }
        return n;
    }

    /**
     * Compares two int values without using their difference,
     * which might overflow.
     * @param a the first value
     * @param b the second value
     * @return the comparison result
     */
    public static int compare(int a, int b) {
        // compare(Integer.MIN_VALUE, 1) returns -1. The difference MIN_VALUE - 1 would wrap around
        // to MAX_VALUE.
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    /**
     * Compares two long values without using their difference,
     * which might overflow.
     * @param a the first value
     * @param b the second value
     * @return the comparison result
     */
    public static int compare(long a, long b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
