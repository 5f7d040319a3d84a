package com.calvalio.progurad;

/** The launch in progress: which mini program (its user name) is being opened. */
public class MiniProgramContext {
    private static final MiniProgramContext INSTANCE = new MiniProgramContext();
    private volatile LaunchParams launchParams = new LaunchParams("");

    public static MiniProgramContext getInstance() {
        return INSTANCE;
    }

    public LaunchParams getLaunchParams() {
        return launchParams;
    }

    public void setLaunchParams(LaunchParams launchParams) {
        this.launchParams = launchParams;
    }

    public static class LaunchParams {
        private final String path;

        public LaunchParams(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
