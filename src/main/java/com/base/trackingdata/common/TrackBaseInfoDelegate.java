/*
 * Contract through which the host app supplies the tracking SDK with what it needs: whether
 * reporting is allowed, user and device identifiers, SDK and OS versions, network and carrier
 * details, and log app and topic ids. It also supplies the report and config endpoints for both
 * event logs and BI logs.
 */
package com.base.trackingdata.common;

public interface TrackBaseInfoDelegate {
    public boolean enableReport(); // 当前是否允许上报

    public String getUid(); // 当前上报使用的uid

    public String getGameOpenId();

    public String getGameId();

    public String getUdid(); // 当前设备的唯一id

    public String getBdid();

    public String getBuvid();

    public String getSdkType(); // 识别不同的SDK

    public String getSdkVer(); // SDK 的版本号

    public String getNetworkType(); // 当前网络环境

    public String getOneSdkVersion();

    public String getOSVersion(); // Android 或者 iOS 操作系统的版本号

    public String getOperator();

    public String getServerId();

    public String getMerchantId();

    public String getAdid();

    public String getProductId();

    public String getModel(); // 手机型号

    public String getBrand(); // 手机品牌

    public String getChannelId();

    public String getLogAppId();

    public String getLogTopicId();

    public String getReportUrl(); // 日志上报地址

    public String getConfigUrl(); // 获取配置文件地址

    public String getBIReportUrl(); // BI日志上报地址

    public String getBIConfigUrl(); // BI配置上报地址
}
