/*
 * Declares attaching one ILifeCycle listener to the implementer.
 */
package com.calvalio.webcontainer;

public interface ILifeCycleProvide {
    void attachLifeCycle(ILifeCycle lifeCycle);
}
