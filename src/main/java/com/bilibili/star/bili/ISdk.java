/*
 * Defines the contract for a platform SDK wrapper: identity getters; account, role, payment,
 * sharing and exit calls; and forwarding of Activity lifecycle and result callbacks, so the SDK
 * sees the same events as the activity.
 */
package com.bilibili.star.bili;

import android.content.Intent;
import android.os.Bundle;

public interface ISdk {
    int GetPlatForm();                          //SDK平台ID
    String getDeviceId();
    String GetAPPID();                          //获取AppId
    String GetCPID();
    int GetCHANNELID();                         //获取ChannelId
    boolean getIsTapTap();                       //获取是否为TapTap渠道

    void onCreate(Bundle savedInstanceState);
    void initialize();                           //初始化
    void initGameSDK();                        //游戏内-初始化
    void login();                               //登录
    void onLogout();                             //登出
    void logout();                              //退出登录
    void createRole(String roleId, String roleName, String serverName);   //创建角色
    void buglyInit();                                      //Bugly初始化
    void setBuglyUID(String guid);                         //Bugly记录UID
    void levelUp(int level, String user_guid);                     //角色升级
    void notifyZone(String role, String guid, String serverName, int level);
    void exitGame();                             //退出游戏
    void sdkExit();                              //SDK退出
    void pay(String payInfo);                             //支付
    void shareToBili(String content);           //分享
    void closeAccountWithUserInfo(String tId);
    void openWebContainer(String url, String width);  //打开网页
    void doUpdateTapChannel();                     //更新TapTap渠道

    /**
     * Forwarded so an SDK can receive the results of screens it starts; ASdk ignores them by
     * default.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /****************************** onXXX() ***********************************/
    void onResume();
    /**
     * ASdk implements onStop and onResume to track returns from the background, so overrides of
     * these should call super.
     */
    void onStop();
    void onPause();
    void onRestart();
    void onStart();
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onSaveInstanceState(Bundle outState);
    void onNewIntent(Intent intent);
    void onDestroy();

    /**
     * ASdk does not implement these two or getDeviceId, so each concrete subclass must.
     */
    void showLicense();
    void showPrivacy();
}
