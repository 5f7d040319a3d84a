package com.base.autopathbase;

/**
 * A loaded patch's entry into a class: each patchable class holds a static field of this type,
 * null until a patch for that class is loaded.
 */
public interface ChangeQuickRedirect {
    /** Whether the patch replaces the method named by this key (see PatchProxy). */
    boolean isSupport(String methodKey, Object[] args);

    /** Runs the patch's body of the method named by this key and returns its result. */
    Object accessDispatch(String methodKey, Object[] args);
}
