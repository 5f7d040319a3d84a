/*
 * Builds a query-string suffix listing IPv4 and IPv6 addresses, each family capped at five entries
 * joined by "-". IPv6 entries have any "%" zone suffix removed. Any exception goes to
 * ExceptionHook.onException and an empty string is returned.
 */
package com.calvalio.progurad;

import java.util.HashSet;
import java.util.Set;

public abstract class IpAddressSuffix {
    private static final int MAX_IPV4_ADDRESS = 5;
    private static final int MAX_IPV6_ADDRESS = 5;

    /**
     * 创建一个私有ip参数的字符串
     *
     * @return result eg: &private_ip=x-x-x&private_ip_v6=x-x-x-x-x-x
     */
    public static String buildPrivateIpQuery() {
        String result = "";
        try {
            Set<String> ipv4Set = new HashSet<>();
            Set<String> ipv6Set = new HashSet<>();

            StringBuilder ipv4Builder = new StringBuilder();
            StringBuilder ipv6Builder = new StringBuilder();
            StringBuilder querBuilder = new StringBuilder();

            if (ipv4Set != null && ipv4Set.size() > 0) {
                Object[] ipv4Srcs = ipv4Set.toArray();
                // HashSet order is unspecified, so which five addresses are kept when there are
                // more is arbitrary.
                int lenv4 = Math.min(ipv4Srcs.length, MAX_IPV4_ADDRESS);
                for (int i = 0; i < lenv4; i++) {
                    String item = (String) ipv4Srcs[i];
                    ipv4Builder.append(item);
                    // The separator goes only between entries, e.g. three addresses give "a-b-c"
                    // with no trailing dash.
                    if (i < lenv4 - 1) {
                        ipv4Builder.append("-");
                    }
                }
                // A family with no addresses adds no parameter at all, and each present one starts
                // with "&".
                querBuilder.append("&private_ip=" + ipv4Builder.toString());
            }
            if (ipv6Set != null && ipv6Set.size() > 0) {
                Object[] ipv6Srcs = ipv6Set.toArray();
                int lenv6 = Math.min(ipv6Srcs.length, MAX_IPV6_ADDRESS);
                for (int i = 0; i < lenv6; i++) {
                    String item = (String) ipv6Srcs[i];
                    // Drops the zone part, e.g. "fe80::1%wlan0" becomes "fe80::1".
                    if (item.contains("%")) {
                        item = item.substring(0, item.indexOf("%"));
                    }
                    ipv6Builder.append(item);
                    if (i < lenv6 - 1) {
                        ipv6Builder.append("-");
                    }
                }
                querBuilder.append("&private_ip_v6=" + ipv6Builder.toString());
            }
            result = querBuilder.toString();
        } catch (Exception e) {
            ExceptionHook.onException();
        }
        return result;
    }
}
