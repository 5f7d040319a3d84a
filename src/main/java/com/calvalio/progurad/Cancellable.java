package com.calvalio.progurad;

/**
 * cancel may throw, so callers must handle the exception.
 */
public interface Cancellable {

    /**
     * Cancel the resource represented by this class.
     *
     * @throws Exception on error
     */
    void cancel() throws Exception;
}
