package com.base.apm.trace.config;

public class TraceConfig {
    public final boolean anrTrace;
    public final boolean evilMsg;

    private TraceConfig(Builder b) {
        anrTrace = b.anrTrace;
        evilMsg = b.evilMsg;
    }

    public static class Builder {
        private boolean anrTrace, evilMsg;

        public Builder enableAnrTrace(boolean enable) {
            anrTrace = enable;
            return this;
        }

        public Builder enableEvilMsg(boolean enable) {
            evilMsg = enable;
            return this;
        }

        public TraceConfig build() {
            return new TraceConfig(this);
        }
    }
}
