package com.http.lib.model;

public enum SwitchState {
    SWITCHED
}
