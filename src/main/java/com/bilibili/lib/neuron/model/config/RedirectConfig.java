/*
 * Parcelable mapping from domain names to ip strings, tagged with a uuid. redirect looks a domain
 * up in the proxy list, and isValid checks the whole config before use. The Parcel constructor and
 * writeToParcel move the uuid and then the proxy list, in that order.
 */
package com.bilibili.lib.neuron.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public final class RedirectConfig implements Parcelable {
    public String uuid;
    public List<Proxy> proxy;

    public static final class Proxy implements Parcelable {
        public String domain;
        public String ip;

        public Proxy() {
        }

        protected Proxy(Parcel in) {
            domain = in.readString();
            ip = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(domain);
            dest.writeString(ip);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Proxy> CREATOR = new Creator<Proxy>() {
            @Override
            public Proxy createFromParcel(Parcel in) {
                return new Proxy(in);
            }

            @Override
            public Proxy[] newArray(int size) {
                return new Proxy[size];
            }
        };

        /**
         * A proxy counts only when both domain and ip are non-null and non-empty.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(ip);
        }
    }

    /**
     * Scans the list in order and returns the ip of the first entry whose domain matches, ignoring
     * case. Returns null when the list is null or nothing matches. The argument must be non-null,
     * since equalsIgnoreCase is called on it.
     */
    public String redirect(String domain) {
        if (proxy != null) {
            for (Proxy p : proxy) {
                if (domain.equalsIgnoreCase(p.domain)) {
                    return p.ip;
                }
            }
        }
        return null;
    }

    public boolean isValid() {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        // An empty or missing list fails, so a valid config always has at least one entry. A
        // single bad entry makes the whole config invalid.
        if (proxy == null || proxy.size() <= 0) {
            return false;
        }

        for (Proxy p : proxy) {
            if (!p.isValid()) {
                return false;
            }
        }

        return true;
    }

    public RedirectConfig() {
    }

    public RedirectConfig(Parcel in) {
        uuid = in.readString();
        // The typed list is read with Proxy.CREATOR, matching writeTypedList below.
        proxy = in.createTypedArrayList(Proxy.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeTypedList(proxy);
    }

    @Override
    public String toString() {
        // Lists only the proxy entries, each as "domain=..., ip=...; ". The uuid is left out, and
        // a null list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (proxy != null) {
            for (Proxy p : proxy) {
                sb.append("domain=").append(p.domain).append(", ip=").append(p.ip).append("; ");
            }
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedirectConfig> CREATOR = new Creator<RedirectConfig>() {
        @Override
        public RedirectConfig createFromParcel(Parcel in) {
            return new RedirectConfig(in);
        }

        @Override
        public RedirectConfig[] newArray(int size) {
            return new RedirectConfig[size];
        }
    };
}
