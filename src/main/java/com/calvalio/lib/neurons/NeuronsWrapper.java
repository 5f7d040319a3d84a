/*
 * Initializes the Neurons tracking library and wraps its tracking calls for callers that use
 * IFunction0 predicates. init hands Neurons a SimpleDelegate, which answers runtime queries from a
 * NeuronsConfig, its provider, a few constants, the SIM state and the connectivity monitor. The
 * delegate's logger routes all of Neurons' log output into BLog. Each static helper that takes a
 * predicate turns it into a Kotlin Function0, treating a null predicate as always true, so
 * tracking goes ahead unless a caller supplies a predicate that returns false. The helpers assume
 * init has already run.
 */
package com.calvalio.lib.neurons;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.lib.neuron.util.Logger;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.calvalio.lib.base.config.NeuronsConfig;
import com.calvalio.lib.base.sampler.IFunction0;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import tv.danmaku.android.log.BLog;

public class NeuronsWrapper {
    public static void init(Context context, NeuronsConfig config) {
        Neurons.initialize(context, new SimpleDelegate(context, config));
    }

    /**
     * Answers Neurons' runtime queries. Config fields are read on each call, while channel, buvid
     * and uid are asked of the provider each time, so their values can change while the app runs.
     */
    static class SimpleDelegate implements NeuronRuntimeHelper.Delegate {

        private final NeuronsConfig config;
        private final NeuronsConfig.NeuronsConfigProvider configInfoProvider;
        private final Context context;

        SimpleDelegate(Context context, NeuronsConfig config) {
            this.context = context;
            this.config = config;
            this.configInfoProvider = config.configInfoProvider;
        }

        @Override
        public boolean debug() {
            return config.debuggable;
        }

        @Override
        public String getChannel() {
            // Unlike getMid, this does not check the provider for null, so the config must carry a
            // provider before Neurons asks for the channel or buvid.
            return configInfoProvider.getChannel();
        }

        @Override
        public String getBuvid() {
            return configInfoProvider.getBuvid();
        }

        @Override
        public String getProcessName() {
            return config.processName;
        }

        @Override
        public int getPid() {
            // The value reported here is the configured neuronAppId, not an operating-system
            // process id.
            return config.neuronAppId;
        }

        @Override
        public int getInternalVersionCode() {
            return config.appVersionCode;
        }

        @Override
        public String getBuildId() {
            return "0";
        }

        @Override
        public String getOid() {
            // Looked up on every call rather than cached, so a SIM that becomes ready later is
            // picked up.
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            // Any state other than ready, such as absent or locked, yields the empty string. A
            // ready SIM whose operator is "4600" also yields "", because it has only four
            // characters.
            if (TelephonyManager.SIM_STATE_READY == simState) {
                String operator = telMgr.getSimOperator();
                // An operator code is MCC + MNC, at least five digits
                if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
                    return operator;
                }
            }
            return "";
        }

        @Override
        public String getMid() {
            // Returns null when there is no provider, where the Laser and UpOS delegates return 0;
            // the uid string is passed on unparsed.
            if (configInfoProvider != null) {
                return configInfoProvider.getUid();
            }
            return null;
        }

        @Override
        public String getAppVersion() {
            return config.appVersion;
        }

        @Override
        public int getAppVersionCode() {
            return config.appVersionCode;
        }

        @Override
        public long getFts() {
            return 0;
        }

        @Override
        public int getNet() {
            // Reads the current network type from the shared ConnectivityMonitor each time Neurons
            // asks.
            return ConnectivityMonitor.getInstance().getNetwork();
        }

        @Override
        public String getFawkesAppKey() {
            return config.fawkesAppKey;
        }

        @Override
        public OkHttpClient getOkHttpClient() {
            return config.okHttpClient;
        }

        @Override
        public boolean muteLog() {
            return false;
        }

        @Override
        public Logger getLogger() {
            // A new adapter is built on every call; each method forwards its arguments unchanged
            // to the BLog method with the same name and level.
            return new Logger() {
                @Override
                public void v(String tag, String msg) {
                    BLog.v(tag, msg);
                }

                @Override
                public void vfmt(String tag, String fmt, Object... args) {
                    BLog.vfmt(tag, fmt, args);
                }

                @Override
                public void i(String tag, String msg) {
                    BLog.i(tag, msg);
                }

                @Override
                public void ifmt(String tag, String fmt, Object... args) {
                    BLog.ifmt(tag, fmt, args);
                }

                @Override
                public void d(String tag, String msg) {
                    BLog.d(tag, msg);
                }

                @Override
                public void d(String tag, Function0<?> msg) {
                    // The unchecked cast turns the wildcard type into the Function0<Object> that
                    // BLog's lazy-message overload takes; the lambda is passed on, not invoked
                    // here.
                    BLog.d(tag, (kotlin.jvm.functions.Function0<Object>) msg);
                }

                @Override
                public void dfmt(String tag, String fmt, Object... args) {
                    BLog.dfmt(tag, fmt, args);
                }

                @Override
                public void w(String tag, String msg) {
                    BLog.w(tag, msg);
                }

                @Override
                public void w(String tag, Function0<?> msg) {
                    BLog.w(tag, (kotlin.jvm.functions.Function0<Object>) msg);
                }

                @Override
                public void wfmt(String tag, String fmt, Object... args) {
                    BLog.wfmt(tag, fmt, args);
                }

                @Override
                public void e(String tag, String msg) {
                    BLog.e(tag, msg);
                }

                @Override
                public void e(String tag, String msg, Throwable tr) {
                    BLog.e(tag, msg, tr);
                }

                @Override
                public void efmt(String tag, String fmt, Object... args) {
                    BLog.efmt(tag, fmt, args);
                }
            };
        }

        @Override
        public boolean hasIndependentProcess() {
            return true;
        }
    }

    public static void trackSetup(Map<String, String> value) {
        // The setup predicate always returns true, so setup data is never filtered here.
        Neurons.trackSetup(
                value,
                new Function0<Boolean>() {
                    @Override
                    public Boolean invoke() {
                        return true;
                    }
                }
        );
    }

    /**
     * Calls through Neurons.INSTANCE, while the other helpers call Neurons statically. A null
     * predicate means the event is always allowed.
     */
    public static void track(boolean record, String eventId, Map<String, String> value, IFunction0<Boolean> predicate) {
        Neurons.INSTANCE.track(record, eventId, value, new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                if (predicate != null) {
                    return predicate.invoke();
                }
                return true;
            }
        });
    }

    public static void trackNet(Map<String, String> value, IFunction0<Boolean> predicate) {
        Neurons.trackNet(value, new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                if (predicate != null) {
                    return predicate.invoke();
                }
                return true;
            }
        });
    }

    public static void trackCustom(boolean record, String eventId, Map<String, String> value, IFunction0<Boolean> predicate) {
        // Goes through trackT, as trackT below does, but passes the caller's record flag instead
        // of a fixed true.
        Neurons.trackT(record, eventId, value, 1, new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                if (predicate != null) {
                    return predicate.invoke();
                }
                return true;
            }
        });
    }

    public static void report(boolean record, int subType, String eventId, Map<String, String> value, String netParams, boolean reportProtectedParam) {
        // Passes straight through, adding the same fixed 1 argument used by the trackT-based
        // helpers.
        Neurons.report(record, subType, eventId, value, netParams, 1, reportProtectedParam);
    }

    public static void trackT(String eventId, Map<String, String> value, IFunction0<Boolean> predicate) {
        // Always records; only the predicate, or true when it is null, decides the outcome.
        Neurons.trackT(true, eventId, value, 1, new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                if (predicate != null) {
                    return predicate.invoke();
                }
                return true;
            }
        });
    }
}
