/*
 * Holds the timing of up to four request steps in fixed slots, along with start and end times, a
 * step counter and a flag. toString renders the flag and the four steps as a compact string.
 */
package com.calvalio.progurad;

public final class StepChain {
    public RequestTiming step2;
    public RequestTiming step4;
    public long endTime;
    public RequestTiming step1;
    public RequestTiming step3;
    public int stepCount;
    public int ifProtal;
    public long startTime;

    /**
     * The counter is raised first, so the first call fills step1. A fifth or later call still
     * raises stepCount but stores nothing.
     */
    public final void addStep(RequestTiming stepTiming) {
        this.stepCount++;
        switch (this.stepCount) {
            case 1: {
                this.step1 = stepTiming;
                break;
            }
            case 2: {
                this.step2 = stepTiming;
                break;
            }
            case 3: {
                this.step3 = stepTiming;
                break;
            }
            case 4: {
                this.step4 = stepTiming;
            }
        }
    }

    @Override
    public final String toString() {
        // startTime, endTime and stepCount are left out of this string.
        return "{ifProtal:" + this.ifProtal + ", step1:" + this.step1 + ", step2:" + this.step2 + ", step3:" + this.step3 + ", step4:" + this.step4 + "}";
    }
}
