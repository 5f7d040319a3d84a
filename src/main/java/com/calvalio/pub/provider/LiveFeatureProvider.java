/*
 * Supplies live-feature switches and tuning numbers by reading named feature flags, each with a
 * fixed default. Every getter first asks PatchProxy. When the result is supported, the getter
 * unboxes and returns the proxy's value instead of the flag. The class keeps no state of its own,
 * so each call reads its flag again through FeatureFlagWrapper.
 */
package com.calvalio.pub.provider;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.ArchiveStatus;

public class LiveFeatureProvider implements ArchiveStatus {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isVisible() {
        // The empty argument array and empty class array describe a method with no arguments;
        // boolean.class names the expected return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16126, new Class[0],
                boolean.class);
        if (result.isSupported) {
            // The proxy result is unboxed directly, so it must be a Boolean whenever isSupported
            // is true.
            return (Boolean) result.result;
        }
        // Reads the long-click flag with a default of false, the only boolean here whose default
        // is off.
        return FeatureFlagWrapper.getBoolean("live_enable_player_longClick", false);
    }

    @Override
    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16125, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FeatureFlagWrapper.getBoolean("live_enable_hardware", true);
    }

    @Override
    public boolean isAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16127, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FeatureFlagWrapper.getBoolean("live_enable_blur", true);
    }

    @Override
    public boolean isReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16119, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FeatureFlagWrapper.getBoolean("live_enable_open", true);
    }

    @Override
    public double getRatio() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16121, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Three getters read fractions through getDouble; this one falls back to 0.5 when the flag
        // has no value.
        return FeatureFlagWrapper.getDouble("live_small_h_fraction", 0.5d);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16123, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads the panel hide duration flag as an int and falls back to 5000.
        return FeatureFlagWrapper.getInt("live_panel_hide_duration", 5000);
    }

    @Override
    public double getOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16122, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // The default of 0.5625 lies between the small and big fractions, 0.5 and 0.75.
        return FeatureFlagWrapper.getDouble("live_wh_fraction", 0.5625d);
    }

    @Override
    public double getScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16120, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return FeatureFlagWrapper.getDouble("live_big_h_fraction", 0.75d);
    }
}
