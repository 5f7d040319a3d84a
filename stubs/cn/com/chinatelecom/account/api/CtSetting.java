// Stand-in for China Telecom's one-key sign-in SDK (cn.com.chinatelecom.account.api): timeouts in ms.
package cn.com.chinatelecom.account.api;

public class CtSetting {
    public final int connTimeout, readTimeout, totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
