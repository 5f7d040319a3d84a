package com.bilibili.droid;

@Deprecated
public final class ObjectUtil {

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private ObjectUtil() {
        throw new AssertionError("No java.util.Objects instances for you!");
    }

    /**
     * Returns {@code true} if the arguments are equal to each other
     * and {@code false} otherwise.
     * Consequently, if both arguments are {@code null}, {@code true} is returned
     * and if exactly one argument is {@code null}, {@code false} is returned.
     * Otherwise, equality is determined by using the {@link Object#equals equals}
     * method of the first argument.
     *
     * @param a an object
     * @param b an object to be compared with {@code a} for equality
     * @return {@code true} if the arguments are equal to each other
     * and {@code false} otherwise
     * @see Object#equals(Object)
     */
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public static boolean equals(Object a, Object b) {
        // a == b covers two nulls and the same instance. Otherwise a's equals decides, so the
        // result can differ when the arguments are swapped.
        return (a == b) || (a != null && a.equals(b));
    }

    @SuppressWarnings("unused")
    public static <T> void checkNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }
}
