package com.calvalio.networkprobe.task;

/** Probes one request and reports through the action's InternalProbeListener. */
public interface ITask {
    void execute();
}
