package com.calvalio.progurad;

/** The link to a source that sends values only as they are requested. */
public interface Subscription {
    void request(long n);
}
