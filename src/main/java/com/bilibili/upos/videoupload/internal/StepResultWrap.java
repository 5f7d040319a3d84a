/*
 * Immutable pair of a StepResult code and an error message, so a step can report both why it
 * stopped and any detail text. toString prints both fields for logging.
 */
package com.bilibili.upos.videoupload.internal;

public class StepResultWrap {
    private final @StepResult int stepResult;
    private final String errorMsg;

    public StepResultWrap(@StepResult int stepResult) {
        // The one-argument form stores an empty message rather than null.
        this(stepResult, "");
    }

    public StepResultWrap(@StepResult int stepResult, String errorMsg) {
        this.stepResult = stepResult;
        this.errorMsg = errorMsg;
    }

    public @StepResult int getStepResult() {
        return stepResult;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "StepResultWrap{" +
                "stepResult=" + stepResult +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
