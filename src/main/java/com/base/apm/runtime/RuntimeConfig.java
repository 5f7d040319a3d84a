package com.base.apm.runtime;

public class RuntimeConfig {
    public final boolean cpu, disk, mem, net;
    public final int intervalSeconds;

    private RuntimeConfig(Build b) {
        cpu = b.cpu;
        disk = b.disk;
        mem = b.mem;
        net = b.net;
        intervalSeconds = b.interval > 0 ? b.interval : 60;
    }

    public static class Build {
        private boolean cpu, disk, mem, net;
        private int interval;

        public Build isCollectCpuInfo(boolean collect) {
            cpu = collect;
            return this;
        }

        public Build isCollectDiskInfo(boolean collect) {
            disk = collect;
            return this;
        }

        public Build isCollectMemInfo(boolean collect) {
            mem = collect;
            return this;
        }

        public Build isCollectNetInfo(boolean collect) {
            net = collect;
            return this;
        }

        public Build interval(int seconds) {
            interval = seconds;
            return this;
        }

        public RuntimeConfig build() {
            return new RuntimeConfig(this);
        }
    }
}
