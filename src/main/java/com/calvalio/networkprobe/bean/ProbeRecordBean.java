/*
 * Holds the measurements of one probe of one host and renders them as a readable report. Probe
 * code fills the public fields (resolved and connected addresses, success flags, costs in
 * milliseconds), and toString picks a formatter by probeType. Each formatter masks the host
 * through getHost. The http and tcp reports list the resolved addresses via getDns, and the
 * failure branches of the http, tcp and websocket reports end with a ping line from pingInfo.
 */
package com.calvalio.networkprobe.bean;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.InetAddress;
import java.util.List;

public class ProbeRecordBean {
    public static final int LENGTH = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int connectCost;
    public InetAddress curInetAddress;
    public final String host;
    public List<InetAddress> inetAddressList;
    public String msg;
    public int pingCost;
    public InetAddress pingInetAddress;
    public boolean pingResult;
    public final int probeType;
    public boolean result;
    public int totalCost;

    public ProbeRecordBean(int probeType, String host) {
        this.probeType = probeType;
        this.host = host;
    }

    private String downloadInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15030, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For a success taking 120 ms the text is "Start Download: " plus the masked host, a
        // newline, "Result: Download Success", a newline and "Cost: 120ms"; a failure stops after
        // "Result: Download Fail" without a cost.
        StringBuffer stringBuffer = new StringBuffer("Start Download: ");
        stringBuffer.append(getHost());
        stringBuffer.append("\n");
        stringBuffer.append("Result: ");
        if (this.result) {
            stringBuffer.append("Download Success\n");
            stringBuffer.append("Cost: ");
            stringBuffer.append(this.totalCost);
            stringBuffer.append("ms");
        } else {
            stringBuffer.append("Download Fail");
        }
        return stringBuffer.toString();
    }

    private String getDns() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15028, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null when no list was set and an empty string when every entry is null;
        // otherwise it joins the host addresses with ';', so two entries give "a;b".
        if (this.inetAddressList != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (InetAddress next : this.inetAddressList) {
                if (next != null) {
                    stringBuffer.append(next.getHostAddress());
                    stringBuffer.append(";");
                }
            }
            // Drop the trailing separator
            return stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";
        }
        return null;
    }

    /**
     * Masks the middle of the host for display.
     */
    private String getHost() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15031, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int indexOf = this.host.indexOf("://");
        if (indexOf > 0) {
            stringBuffer.append(this.host.substring(0, indexOf + 3));
        } else {
            // Without a scheme the first three characters stay, so "abcdefgh" becomes
            // "abc****efgh"; this substring needs a host of at least three characters.
            stringBuffer.append(this.host.substring(0, 3));
        }
        stringBuffer.append("****");
        int length = this.host.length();
        // Keeps the last four characters, but a host of four characters or fewer keeps everything
        // after its first character, so "abcd" gives "abc" + "****" + "bcd".
        stringBuffer.append(this.host.substring(length > 4 ? length - 4 : 1));
        return stringBuffer.toString();
    }

    private String httpInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15034, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer("Start Resolve: ");
        stringBuffer.append(getHost());
        stringBuffer.append("\n");
        // The resolve line appears whenever a list was set, even an empty one, and then shows
        // nothing after the label.
        if (this.inetAddressList != null) {
            stringBuffer.append("IP Resolve List: ");
            stringBuffer.append(getDns());
            stringBuffer.append("\n");
        }
        if (this.result) {
            stringBuffer.append("Connect IP: ");
            InetAddress inetAddress = this.curInetAddress;
            // When no connected address was recorded, StringBuffer appends the text "null".
            stringBuffer.append(inetAddress != null ? inetAddress.getHostAddress() : null);
            stringBuffer.append("\n");
            stringBuffer.append("Result: ");
            stringBuffer.append("Connect Success\n");
            stringBuffer.append("Cost: ");
            stringBuffer.append(this.totalCost);
            stringBuffer.append("ms");
        } else {
            stringBuffer.append("Result: Connect Fail\n");
            // On failure the report ends with a ping line instead of a cost, so the ping fields
            // show up only in this branch.
            stringBuffer.append(pingInfo());
        }
        return stringBuffer.toString();
    }

    private String pingInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15033, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer("Ping: ");
        InetAddress inetAddress = this.pingInetAddress;
        // Falls back to the raw, unmasked host field when no ping address was recorded; pingCost
        // is printed even for a failed ping.
        stringBuffer.append(inetAddress != null ? inetAddress.getHostAddress() : this.host);
        if (this.pingResult) {
            stringBuffer.append(" Success! ");
        } else {
            stringBuffer.append(" Fail! ");
        }
        stringBuffer.append("Cost:");
        stringBuffer.append(this.pingCost);
        stringBuffer.append("ms");
        return stringBuffer.toString();
    }

    /**
     * Produces the same text as httpInfo for the same fields; only the type check in toString
     * tells them apart.
     */
    private String tcpInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15035, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer("Start Resolve: ");
        stringBuffer.append(getHost());
        stringBuffer.append("\n");
        if (this.inetAddressList != null) {
            stringBuffer.append("IP Resolve List: ");
            stringBuffer.append(getDns());
            stringBuffer.append("\n");
        }
        if (this.result) {
            stringBuffer.append("Connect IP: ");
            InetAddress inetAddress = this.curInetAddress;
            stringBuffer.append(inetAddress != null ? inetAddress.getHostAddress() : null);
            stringBuffer.append("\n");
            stringBuffer.append("Result: ");
            stringBuffer.append("Connect Success\n");
            stringBuffer.append("Cost: ");
            stringBuffer.append(this.totalCost);
            stringBuffer.append("ms");
        } else {
            stringBuffer.append("Result: Connect Fail\n");
            stringBuffer.append(pingInfo());
        }
        return stringBuffer.toString();
    }

    private String websocketInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15032, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer("Start Resolve: ");
        stringBuffer.append(getHost());
        stringBuffer.append("\n");
        stringBuffer.append("Result: ");
        // Unlike the http and tcp reports, this one never lists resolved or connected addresses.
        if (this.result) {
            stringBuffer.append("Connect Success\n");
            stringBuffer.append("Cost: ");
            stringBuffer.append(this.totalCost);
            stringBuffer.append("ms");
        } else {
            stringBuffer.append("Connect Fail\n");
            stringBuffer.append(pingInfo());
        }
        return stringBuffer.toString();
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15029, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Type 1 gives the http report, 2 and 3 the tcp report, 5 the websocket report and 6 the
        // download report; any other value, 4 included, makes toString return null.
        int type = this.probeType;
        if (type == 1) {
            return httpInfo();
        }
        if (type == 2 || type == 3) {
            return tcpInfo();
        }
        if (type == 5) {
            return websocketInfo();
        }
        if (type != 6) {
            return null;
        }
        return downloadInfo();
    }
}
