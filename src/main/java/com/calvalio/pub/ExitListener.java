package com.calvalio.pub;

public interface ExitListener {
    void onExit();
}
