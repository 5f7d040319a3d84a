package com.calvalio.networkprobe.action;

public interface IAction {
    void execute();

    void cancel();

    boolean isCanceled();

    boolean isExecuted();

    int getType();
}
