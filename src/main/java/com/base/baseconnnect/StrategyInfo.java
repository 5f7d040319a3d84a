package com.base.baseconnnect;

/**
 * A version rule from the remote config: "min"/"max" bound the SDK version, "eq"/"ne" name one.
 */
public class StrategyInfo {
    public final String type;
    public final String value;

    public StrategyInfo(String type, String value) {
        this.type = type;
        this.value = value;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whether tracking may start for this SDK version. Unknown rule types allow it.
     */
    public boolean needInit(String sdkVer) {
        if (sdkVer == null || value == null) return true;
        switch (String.valueOf(type)) {
            case "min": return compare(sdkVer, value) >= 0;
            case "max": return compare(sdkVer, value) <= 0;
            case "eq": return compare(sdkVer, value) == 0;
            case "ne": return compare(sdkVer, value) != 0;
            default: return true;
        }
    }
}
