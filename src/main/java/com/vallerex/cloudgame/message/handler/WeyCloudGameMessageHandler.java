/*
 * Bridges the game and a cloud-game messaging SDK (LPMessageSDK) by sending typed JSON commands
 * and turning JSON replies into listener callbacks. init obtains the SDK, registers
 * mLpSetMessageHandler and reports sdkInit. pay, customMessage and appDestroy send commands
 * through doYYXSendCommand. Replies reach onReceiveMessage, are parsed, and go to doYYXResponse,
 * which switches on their "type" field. The key in rsa_key is filled by the "rsa_key" reply and
 * then encrypts outgoing "data" and decrypts incoming "custom" data. Delayed messages 2110, 2111,
 * 1111 and 1112 queued on getMainDelayHandler at send time are removed when the matching reply
 * arrives.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;
import com.cloudgame.lpmessage.LPMessageHandler;
import com.cloudgame.lpmessage.LPMessageInfo;
import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudgame.lpmessage.LPSendListener;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

/**
 * Every method here, and each callback and Runnable, first calls PatchProxy.proxy with its own
 * number and returns at once when the result reports isSupported, skipping the body below.
 */
public class WeyCloudGameMessageHandler extends BaseCloudGameMessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "WeyCloudGameMessageHandler";

    /**
     * Null until init succeeds, and set back to null by appDestroy; doYYXSendCommand uses it
     * without a null check, so a send made while it is null throws inside that method's try block.
     */
    public LPMessageSDK mLpMessageSDK;

    public WeyCloudGameMessageHandler(Context context) {
        super(context);
    }

    /**
     * Returns false rather than throwing for any failure, including a null ctx or a null SDK
     * instance, because both end as an exception caught below.
     */
    public static boolean isRunningWeCloud(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 10520, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return LPMessageSDK.getInstance(ctx, ctx.getPackageName()).lpIsRunningCloud();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Order matters: the base init stores the listener first, so the sdkInit calls below can see
     * mCloudGameMessageListener.
     */
    @Override
    public void init(CloudGameMessageListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10514, new Class[]{CloudGameMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(listener);
        log(0, TAG + " : init start");
        // Calling init again disconnects the previous SDK instance before a new one is fetched, so
        // only one connection is held at a time.
        if (mLpMessageSDK != null) {
            mLpMessageSDK.lpDisconnect();
            mLpMessageSDK = null;
        }
        mLpMessageSDK = LPMessageSDK.getInstance(mContext, mContext.getPackageName());
        // A null instance is reported as sdkInit(-1) and the method returns before any handler is
        // registered.
        if (mLpMessageSDK == null) {
            log(-1, TAG + " : MessageSDK = null");
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(-1, "message server start failure");
            }
            return;
        } else {
            log(0, TAG + " : init end");
        }
        // The reply handler is registered before doYYXInitLogic runs and before sdkInit(0) is
        // reported.
        mLpMessageSDK.lpSetMessageHandler(mLpSetMessageHandler);
        log(0, TAG + " : message server start success");
        doYYXInitLogic();
        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.sdkInit(0, "message server start success");
        }
    }

    @Override
    public void pay(String data, String payType, CloudGamePayMessageListener listener) {
        if (PatchProxy.proxy(new Object[]{data, payType, listener}, this, changeQuickRedirect, false, 10515, new Class[]{String.class, String.class, CloudGamePayMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base pay is called before the command is sent; "pay" matches no named case in
        // doYYXSendCommand, so it takes the default branch, which encrypts data and attaches
        // pay_type.
        super.pay(data, payType, listener);
        log(0, TAG + " : pay start");
        doYYXSendCommand("pay", data, payType);
        log(0, TAG + " : pay end");
    }

    @Override
    public void customMessage(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10516, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        log(0, TAG + " : customMessage start");
        // payType is null here, so the default branch in doYYXSendCommand adds no pay_type and
        // queues no pay messages.
        doYYXSendCommand("custom", data, null);
        log(0, TAG + " : customMessage end");
    }

    @Override
    public void appDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "Destroy" command is sent while the connection is still open; the SDK is
        // disconnected only after it. If mLpMessageSDK is already null, that send throws inside
        // doYYXSendCommand, and its catch block has no "Destroy" case, so nothing is reported.
        doYYXSendCommand("Destroy", null, null);

        log(0, TAG + " : appDestroy start");
        // The catch below logs any failure from lpDisconnect, so appDestroy itself never throws.
        try {
            if (null == mLpMessageSDK) {
                log(0, TAG + " : mMessageSDK = null");
                return;
            } else {
                log(0, TAG + " : mMessageSDK disConnect");
            }
            mLpMessageSDK.lpDisconnect();
            mLpMessageSDK = null;
        } catch (Throwable throwable) {
            log(-1, TAG + " : appDestroy catch : " + throwable.getMessage());
        }
        log(0, TAG + " : appDestroy end");
    }

    /**
     * Builds a JSON object holding at least a "type" field and sends it without waiting for a
     * result; the LPSendListener only logs the send result and message id. Any failure, including
     * a null mLpMessageSDK, is caught, and for "init", "initLogin", "pay" and "custom" the
     * matching listener gets a -1 callback.
     */
    @Override
    public void doYYXSendCommand(String type, String data, String payType) {
        if (PatchProxy.proxy(new Object[]{type, data, payType}, this, changeQuickRedirect, false, 10518, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        log(0, TAG + " : doYYXSendCommand start type:" + type + " data:" + data + " payType:" + payType);
        try {
            JSONObject jsonObject = new JSONObject();
            reportTrackT(TAG + " : doYYXSendCommand type : " + type);
            // "init", "initLogin", "login" and "Destroy" send only {"type": type}; every other
            // type, including "pay" and "custom", falls to default.
            switch (type) {
                case "init":
                    jsonObject.put("type", type);
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{b, s}, this, changeQuickRedirect, false, 10537, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);
                        }
                    });
                    // The hasMessages check keeps repeated "init" sends from queuing a second
                    // 2110; one 2110 is queued 5000 ms ahead and stays queued only until an
                    // "rsa_key" reply removes it in doYYXResponse.
                    if (!getMainDelayHandler().hasMessages(2110)) {
                        getMainDelayHandler().sendEmptyMessageDelayed(2110, 5000L);
                    }
                    break;
                case "initLogin":
                    jsonObject.put("type", type);
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{b, s}, this, changeQuickRedirect, false, 10538, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);
                        }
                    });
                    // Same pattern with 2111 and 20000 ms; the "login" reply removes it.
                    if (!getMainDelayHandler().hasMessages(2111)) {
                        getMainDelayHandler().sendEmptyMessageDelayed(2111, 20000L);
                    }
                    break;
                // Sent by doYYXResponse right after a "login" reply is handled; it queues no
                // delayed message.
                case "login":
                    jsonObject.put("type", type);
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{b, s}, this, changeQuickRedirect, false, 10539, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);
                        }
                    });
                    break;
                case "Destroy":
                    jsonObject.put("type", type);
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{b, s}, this, changeQuickRedirect, false, 10540, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);
                        }
                    });
                    break;
                // Example: pay("{...}", "wx", l) sends {"type":"pay","data":AES(rsa_key,
                // data),"pay_type":"wx"} once rsa_key is set.
                default:
                    jsonObject.put("type", type);
                    // Data is added only once a key exists; before the "rsa_key" reply sets
                    // rsa_key, data is left out entirely rather than sent as plain text.
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        jsonObject.put("data", AESYUtil.encryptAES(rsa_key, data));
                    }
                    if (payType != null) {
                        jsonObject.put("pay_type", payType);
                        // Unlike the init cases there is no hasMessages check, so each pay call
                        // queues another 1111 and 1112; the "pay" reply removes 1111 and the
                        // "pay_finish" reply removes 1112, and removeMessages drops every queued
                        // copy.
                        getMainDelayHandler().sendEmptyMessageDelayed(1111, 5000L);
                        getMainDelayHandler().sendEmptyMessageDelayed(1112, YYX_PAY_DELAY_MILLIS);
                    }
                    mLpMessageSDK.lpSendMessage(jsonObject.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{b, s}, this, changeQuickRedirect, false, 10541, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);
                        }
                    });
                    break;
            }
        } catch (Throwable throwable) {
            // The failure is both logged and sent to reportTrackT, with the full stack trace.
            log(-1, TAG + " : doYYXSendCommand catch : type " + type + "   msg: " + throwable.getMessage() + "  " + Log.getStackTraceString(throwable));
            reportTrackT(TAG + " : doYYXSendCommand catch : type " + type + "  msg: " + throwable.getMessage() + "  " + Log.getStackTraceString(throwable));
            // Failure callbacks are posted through getMainDelayHandler instead of being called
            // from this catch block; "login" and "Destroy" have no case, so their failures are
            // only logged.
            switch (type) {
                case "init":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10534, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // An "init" failure is reported to both listeners because both receive
                            // messageInit on success.
                            if (mCloudGamePayMessageListener != null) {
                                mCloudGamePayMessageListener.messageInit(-1, "initmessage failure", null);
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageInit(-1, "initmessage failure", null);
                            }
                        }
                    });
                    break;
                case "initLogin":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10533, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageInitLogin(-1, "initLoginmessage failure",
                                        null, null, false);
                            }
                        }
                    });
                    break;
                case "pay":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10532, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGamePayMessageListener != null) {
                                mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                            }
                        }
                    });
                    break;
                case "custom":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10531, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageCustom(-1, "custommessage failure",
                                        "");
                            }
                        }
                    });
                    break;
            }
        }
        log(0, TAG + " : doYYXSendCommand end");
    }

    /**
     * Handles one parsed reply. The "type" field picks the case; each case updates loop flags or
     * pending delayed messages, reads its fields, and posts the listener callback through
     * getMainDelayHandler. Any throw inside a case, such as a missing "data" field, is caught and
     * turned into a -1 callback for that type.
     */
    private void doYYXResponse(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10519, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A reply without "type" leaves it empty, and the empty string matches no case in either
        // switch, so that reply is only logged.
        String type = "";
        try {
            type = jsonObject.getString("type");
        } catch (Throwable e) {
            log(-1, TAG + " : doYYXResponse get type catch : " + e.getMessage());
        }

        reportTrackT(TAG + " : doYYXResponse type : " + type);

        log(0, TAG + " : doYYXResponse type : " + type);
        try {
            String data = null;
            switch (type) {
                case "rsa_key":
                    // The init loop flag is cleared and 2110 removed before "data" is read, so
                    // they are cleared even when reading or decrypting the key fails below.
                    mInitLoop = false;
                    getMainDelayHandler().removeMessages(2110);
                    data = jsonObject.getString("data");
                    // The received data is the AES key, RSA-encrypted for this client
                    if (!TextUtils.isEmpty(data)) {
                        // An empty "data" leaves rsa_key unchanged, yet success is still reported
                        // below with whatever rsa_key already holds.
                        rsa_key = RSAY.decryptByPrivateKey(data, RSAY.loadPrivateKey("YOUR_RSA_PRIVATE_KEY"));
                    }
                    // Both listeners get the same decrypted key as the third argument of
                    // messageInit.
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10529, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGamePayMessageListener != null) {
                                mCloudGamePayMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                            }
                        }
                    });
                    break;
                // Each field is read in its own try so that a missing one keeps its default ("" or
                // false) without dropping the others or reaching the outer catch.
                case "login":
                    mInitLoginLoop = false;
                    String bilibili_gamecenter_yyx_access_key = "";
                    String uid = "";
                    boolean optPay = false;
                    // Removes the 20000 ms 2111 queued when "initLogin" was sent.
                    if (getMainDelayHandler().hasMessages(2111)) {
                        getMainDelayHandler().removeMessages(2111);
                    }
                    try {
                        bilibili_gamecenter_yyx_access_key = jsonObject.getString("bilibili_gamecenter_yyx_access_key");
                    } catch (Throwable ignored) {
                    }
                    try {
                        uid = jsonObject.getString("buvid");
                    } catch (Throwable ignored) {
                    }
                    // Pay is enabled only when the field is exactly the string "1"; "true" or any
                    // other value gives false.
                    try {
                        optPay = "1".equals(jsonObject.getString("bilibili_gamecenter_yyx_enable_pay"));
                    } catch (Throwable ignored) {
                    }
                    // The values are copied into final locals so that the posted Runnable can
                    // capture them.
                    final String finalData2 = bilibili_gamecenter_yyx_access_key;
                    final String finalUid2 = uid;
                    final boolean finalOptPay = optPay;
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{finalData2, finalUid2, finalOptPay}, WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10530, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success",
                                        finalData2, finalUid2, finalOptPay);
                            }
                        }
                    });
                    // After the success callback is posted, a "login" command is sent back; this
                    // call runs on the receiving thread, before the posted Runnable is guaranteed
                    // to have run.
                    doYYXSendCommand("login", null, null);
                    break;
                // A missing "data" field throws and ends in the "custom" failure callback; when
                // rsa_key is empty the data is passed on as received, without decryption.
                case "custom":
                    data = jsonObject.getString("data");
                    String decryText = data;
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        decryText = AESYUtil.decryptAES(rsa_key, data);
                    }
                    final String finalData = decryText;
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{finalData}, WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10526, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageCustom(0, "customCOMMAND_CUSTOM message success", finalData);
                            }
                        }
                    });
                    break;
                // Unlike "custom", the pay data is passed to the listener as received, with no AES
                // decryption.
                case "pay":
                    // Only 1111 is removed here; 1112 stays queued until "pay_finish" arrives.
                    getMainDelayHandler().removeMessages(1111);
                    data = jsonObject.getString("data");
                    final String finalData1 = data;
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{finalData1}, WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10528, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGamePayMessageListener != null) {
                                mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", finalData1);
                            }
                        }
                    });
                    break;
                case "pay_finish":
                    getMainDelayHandler().removeMessages(1112);
                    // A missing "pay_type" throws before 1112 is already removed, so the failure
                    // callback below runs with 1112 gone.
                    String pay_type = jsonObject.getString("pay_type");
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{pay_type}, WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10527, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGamePayMessageListener != null) {
                                mCloudGamePayMessageListener.messagePayFinish(0, "Pay Finish", pay_type);
                            }
                        }
                    });
                    break;
            }
        } catch (Throwable throwable) {
            reportTrackT(TAG + " : doYYXResponse catch : type " + type + "  msg: " + throwable.getMessage() + "  " + Log.getStackTraceString(
                    throwable));
            log(-1, TAG + " : doYYXResponse catch : type " + type + "  msg: " + throwable.getMessage() + "  " + Log.getStackTraceString(
                    throwable));
            // Mirrors the success switch: each reply type that can fail gets a -1 callback with
            // null or empty payload, posted the same way as the success ones.
            switch (type) {
                case "rsa_key":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10524, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGamePayMessageListener != null) {
                                mCloudGamePayMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                            }
                        }
                    });
                    break;
                case "login":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10525, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageInitLogin(-1, "loginmessage failure", null,
                                        null, false);
                            }
                        }
                    });
                    break;
                case "custom":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10521, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGameMessageListener != null) {
                                mCloudGameMessageListener.messageCustom(-1, "custommessage failure", "");
                            }
                        }
                    });
                    break;
                case "pay":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10523, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGamePayMessageListener != null) {
                                mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                            }
                        }
                    });
                    break;
                case "pay_finish":
                    getMainDelayHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], WeyCloudGameMessageHandler.this, changeQuickRedirect, false, 10522, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (mCloudGamePayMessageListener != null) {
                                mCloudGamePayMessageListener.messagePayFinish(-1, "pay_finishmessage failure", null);
                            }
                        }
                    });
                    break;
            }
        }
        log(0, TAG + " : doYYXResponse end");
    }

    /**
     * Created with the object and handed to the SDK in init; it parses each payload into JSON and
     * passes it to doYYXResponse.
     */
    public LPMessageHandler mLpSetMessageHandler = new LPMessageHandler() {
        @Override
        public void onReceiveMessage(LPMessageInfo messageInfo) {
            if (PatchProxy.proxy(new Object[]{messageInfo}, this, changeQuickRedirect, false, 10536, new Class[]{LPMessageInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null messages and empty payloads are dropped before any parsing.
            if (messageInfo == null) {
                return;
            }
            log(0, TAG + " : onReceiveMessage " + messageInfo.getMid() + ";" + messageInfo.getPayload());
            try {
                // A payload that is not valid JSON throws in the JSONObject constructor, and that
                // throw is only logged below, with no listener callback.
                if (!TextUtils.isEmpty(messageInfo.getPayload())) {
                    JSONObject jsonObject = new JSONObject(messageInfo.getPayload());
                    doYYXResponse(jsonObject);
                }
            } catch (Throwable throwable) {
                log(-1, TAG + " : onReceiveMessage catch : " + throwable.getMessage());
            }
        }
    };

    /**
     * The class TAG doubles as the provider name returned here.
     */
    @Override
    public String getProvideName() {
        return TAG;
    }
}
