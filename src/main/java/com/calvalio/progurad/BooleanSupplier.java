package com.calvalio.progurad;

public interface BooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
