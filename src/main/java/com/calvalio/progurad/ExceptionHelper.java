package com.calvalio.progurad;

public final class ExceptionHelper {
    /** Errors the program can't go on after are thrown again; others are left to the caller. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
