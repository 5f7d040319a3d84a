// Stand-in for China Telecom's one-key sign-in SDK (cn.com.chinatelecom.account.api).
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
