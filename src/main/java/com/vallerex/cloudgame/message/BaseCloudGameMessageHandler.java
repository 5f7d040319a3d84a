/*
 * Abstract base for cloud-game message handlers. Subclasses supply the provider name, command
 * sending, custom messages and destroy. doYYXInitLogic sets two volatile flags and starts a pool
 * thread that resends init and initLogin once a second while either flag is true. The main-looper
 * Handler from getMainDelayHandler treats the four delay codes as timeouts: it clears the matching
 * flag and sends a CODE_FAILURE callback to the listener. Listeners are stored by init, pay and
 * the setters. Each patched method first calls PatchProxy.proxy and returns at once when the
 * result reports isSupported.
 */
package com.vallerex.cloudgame.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.vallerex.cloudgame.message.utils.LogUtils;
import com.base.commonlib.utils.RealTimeThreadPool;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

/**
 * 云游戏消息处理类
 * 实际场景下可继承
 */
public abstract class BaseCloudGameMessageHandler {
    /**
     * Passed to each PatchProxy.proxy call in this class. The anonymous Runnable and Handler
     * declare their own field with this name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 对外提供的云服务商名称
     *
     * @return 云服务商名称
     */
    public abstract String getProvideName();

    public Context mContext = null;
    /**
     * Message what codes that the timeout Handler handles. The two init codes also stop the
     * matching resend loop.
     */
    public static final int INIT_MESSAGE_DELAY = 2110;
    public static final int INIT_LOGIN_MESSAGE_DELAY = 2111;
    public static final int PAY_MESSAGE_DELAY = 1111;
    public static final int PAY_FINISH_MESSAGE_DELAY = 1112;

    /**
     * Volatile because the pool thread reads them in its loop while the main-looper Handler clears
     * them. The loop keeps running while either one is true.
     */
    public volatile boolean mInitLoop = true;
    public volatile boolean mInitLoginLoop = true;

    /**
     * 云游戏AccessKeyID
     */
    public static final String COMMAND_ACCESS_KEY = "bilibili_gamecenter_yyx_access_key";
    /**
     * 云游戏支付RSA密钥
     */
    public static final String COMMAND_RSA_KEY = "rsa_key";
    public static final String COMMAND_BUIVD = "buvid";

    /**
     * 是否启用YYX支付
     */
    public static final String COMMAND_ENABLE_PAY = "bilibili_gamecenter_yyx_enable_pay";
    /**
     * 初始化待下发消息
     */
    public static final String COMMAND_INIT = "init";
    /**
     * 初始化登录待下发消息
     */
    public static final String COMMAND_INIT_LOGIN = "initLogin";
    /**
     * 支付待下发消息
     */
    public static final String COMMAND_PAY = "pay";
    /**
     * 支付带消息类型待下发消息
     */
    public static final String COMMAND_PAY_TYPE = "pay_type";
    /**
     * 登录待下发消息
     */
    public static final String COMMAND_LOGIN = "login";
    /**
     * 游戏待销毁消息
     */
    public static final String COMMAND_DESTROY = "Destroy";
    /**
     * 支付类型值
     */
    public static final String COMMAND_TYPE = "type";
    /**
     * 支付结束待下发消息
     */
    public static final String COMMAND_PAY_FINISH = "pay_finish";

    /**
     * 字段对应的value
     */
    public static final String COMMAND_DATA = "data";

    /**
     * 自定义消息
     */
    public static final String COMMAND_CUSTOM = "custom";
    /**
     * 协议段标识
     */
    public static final String COMMAND = "zallatix";

    /**
     * 返回码
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * Result codes passed to log and to listener callbacks. Every timeout path reports
     * CODE_FAILURE.
     */
    public static final int CODE_FAILURE = -1;

    public String rsa_key = null;

    public static final int DELAY_MILLIS = 5000;

    /**
     * 默认300s
     */
    public static int YYX_PAY_DELAY_MILLIS = 5 * 60 * 1000;

    public static final int DELAY_FIX_MILLIS = 45 * 1000;


    public String TAG = BaseCloudGameMessageHandler.class.getSimpleName();
    // 消息监听者
    public CloudGameMessageListener mCloudGameMessageListener = null;
    public CloudGamePayMessageListener mCloudGamePayMessageListener = null;
    /**
     * Created on first use by getMainDelayHandler and reused after that.
     */
    public Handler delayHandler = null;


    /**
     * 设置AccessKeyId
     */
    public void setAccessKeyId(String value) {
    }

    /**
     * context may be null. getMainDelayHandler then uses the process main looper.
     */
    public BaseCloudGameMessageHandler(Context context) {
        mContext = context;
    }

    /**
     * 向实际服务商下发消息
     *
     * @param Command 协议段标识符
     * @param Action  协议段子类型标识符
     * @param data    具体信息
     */
    public abstract void doYYXSendCommand(String Command, String Action, String data);


    /**
     * 执行初始化循环判断
     * 循环下发初始化和初始化登录消息, 直到对应标记被置为false
     */
    public void doYYXInitLogic() {
        // When the PatchProxy result reports isSupported, the method returns before any of its own
        // logic runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log(CODE_SUCCESS, TAG + " : doYYXInitLogic start");

        // Both flags are reset before the thread starts, so a timeout from an earlier run cannot
        // end this loop straight away.
        mInitLoop = true;
        mInitLoginLoop = true;
        // The loop runs on a RealTimeThreadPool thread. This method returns right after submitting
        // it, so the "end" log does not mean initialisation has finished.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
                                                     public static ChangeQuickRedirect changeQuickRedirect;

                                                     @Override
                                                     public void run() {
                                                         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10462, new Class[0], Void.TYPE).isSupported) {
                                                             return;
                                                         }
                                                         // Each pass sends init and/or initLogin, depending
                                                         // on the flags, and then sleeps for one second. If
                                                         // neither flag is ever cleared, two commands go out
                                                         // every second with no end. After INIT_MESSAGE_DELAY
                                                         // clears mInitLoop, only initLogin is still sent.
                                                         while (mInitLoop || mInitLoginLoop) {
                                                             if (mInitLoop) {
                                                                 doYYXSendCommand(COMMAND_INIT, null, null);
                                                             }

                                                             if (mInitLoginLoop) {
                                                                 doYYXSendCommand(COMMAND_INIT_LOGIN, null, null);
                                                             }
                                                             try {
                                                                 // An interrupt only cuts the sleep short. The loop
                                                                 // still runs until both flags are false.
                                                                 Thread.sleep(1000);
                                                             } catch (InterruptedException e) {

                                                             }
                                                         }
                                                     }
                                                 }
        );

        log(CODE_SUCCESS, TAG + " : doYYXInitLogic end");
    }

    /**
     * 获取Main Handler
     *
     * @return Handler
     */
    public Handler getMainDelayHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10461, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // The Handler is built once. Later calls return the same instance, even if mContext
        // changes.
        if (delayHandler == null) {
            Looper looper = null;
            if (mContext != null) {
                // Both branches give a main looper, so handleMessage always runs on the main
                // thread.
                looper = mContext.getMainLooper();
            } else {
                looper = Looper.getMainLooper();
            }
            delayHandler = new Handler(looper) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10463, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Every message is logged and reported through reportTrackT before the switch,
                    // even one whose what matches no case.
                    log(CODE_FAILURE, TAG + msg.what + " time out");
                    reportTrackT(getProvideName() + " : " + "time out :" + msg.what);

                    switch (msg.what) {
                        case INIT_MESSAGE_DELAY:
                            // Clearing this flag stops the init sends at the loop's next check.
                            // The failure goes to the pay listener's messageInit, not to the
                            // message listener.
                            mInitLoop = false;
                            if (mCloudGamePayMessageListener != null)
                                mCloudGamePayMessageListener.messageInit(CODE_FAILURE, "message time out", null);
                            break;
                        case PAY_MESSAGE_DELAY:
                            if (mCloudGamePayMessageListener != null)
                                mCloudGamePayMessageListener.messagePayStart(CODE_FAILURE, "message time out", null);
                            break;
                        case PAY_FINISH_MESSAGE_DELAY:
                            if (mCloudGamePayMessageListener != null)
                                mCloudGamePayMessageListener.messagePayFinish(CODE_FAILURE, "message time out", null);
                            break;
                        case INIT_LOGIN_MESSAGE_DELAY:
                            // Clearing this flag stops the initLogin sends. The failure goes to
                            // the message listener with null data and false.
                            mInitLoginLoop = false;
                            if (mCloudGameMessageListener != null)
                                mCloudGameMessageListener.messageInitLogin(CODE_FAILURE, "message time out", null, null, false);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        return delayHandler;
    }


    /**
     * 内部简单分装了一个日志输出逻辑
     *
     * @param errCode code
     * @param msg     说明
     */
    public void log(int errCode, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), msg}, this, changeQuickRedirect, false, 10459, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, log(0, "x") writes "code:0   msg:x" under TAG.
        String codeMsg = "code:" + errCode + "   msg:" + msg;
        LogUtils.log(TAG, codeMsg);
    }

    /**
     * 给不同的服务商实现
     * 自定义消息下发方法
     *
     * @param customMsg 自定义消息
     */
    public abstract void customMessage(String customMsg);


    /**
     * 初始化云游戏消息监听
     *
     * @param listener
     */
    public void init(CloudGameMessageListener listener) {
        // Replaces any earlier listener, just like setCloudGameMessageListener.
        mCloudGameMessageListener = listener;
    }

    /**
     * 支付操作
     *
     * @param payInfo  支付信息
     * @param product  支付类型
     * @param listener listener
     */
    public void pay(String payInfo, String product, CloudGamePayMessageListener listener) {
        // Only the listener is stored here. No pay command is sent by this method.
        mCloudGamePayMessageListener = listener;
    }

    /**
     * 销毁方法
     */
    public abstract void appDestroy();

    /**
     * 移除云游戏支付监听
     */
    public void removeCloudGamePayMessageListener() {
        // Once this is null, timeouts for init and pay still clear flags and are logged, but no
        // one gets a callback.
        mCloudGamePayMessageListener = null;
    }

    /**
     * 移除云游戏消息监听
     */
    public void removeCloudGameMessageListener() {
        mCloudGameMessageListener = null;
    }

    /**
     * 统计上报服务
     *
     * @param msg
     */
    public void reportTrackT(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10460, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The map always holds the provider name and the message. It goes to the pay listener
            // if one is set, otherwise to the message listener. With neither set, nothing is
            // reported. An exception thrown by a listener is caught and printed.
            hashMap.put("cloud_provide", getProvideName());
            hashMap.put("cloud_message", msg);
            if (mCloudGamePayMessageListener != null) {
                mCloudGamePayMessageListener.reportTrackT("", hashMap);
            } else if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.reportTrackT("", hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * set CloudGameMessageListener
     *
     * @param listener
     */
    public void setCloudGameMessageListener(CloudGameMessageListener listener) {
        mCloudGameMessageListener = listener;
    }

    /**
     * set CloudGamePayMessageListener
     *
     * @param listener
     */
    public void setCloudGamePayMessageListener(CloudGamePayMessageListener listener) {
        // Same effect as the listener assignment in pay, without the payment arguments.
        mCloudGamePayMessageListener = listener;
    }
}
