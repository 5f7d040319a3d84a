package com.base.apm.network;

public class NetworkTraceConfig {
    public final boolean successEnable, failEnable;
    public final int aggregationNum;

    private NetworkTraceConfig(Builder b) {
        successEnable = b.success;
        failEnable = b.fail;
        aggregationNum = Math.max(1, b.aggregation);
    }

    public static class Builder {
        private boolean success, fail;
        private int aggregation = 1;

        public Builder traceNetSuccessEnable(boolean enable) {
            success = enable;
            return this;
        }

        public Builder traceNetFailEnable(boolean enable) {
            fail = enable;
            return this;
        }

        public Builder setAggregationNum(int num) {
            aggregation = num;
            return this;
        }

        public NetworkTraceConfig build() {
            return new NetworkTraceConfig(this);
        }
    }
}
