/*
 * Bridges a cloud game session and the app through a RemoteData channel that carries JSON
 * messages, where the "type" field selects the action. init creates the channel and registers a
 * listener that decodes each incoming byte array as UTF-8 JSON and routes it to doYYXResponse.
 * doYYXResponse cancels pending delayed handler messages and forwards results to the two listeners
 * through getMainDelayHandler. Outgoing commands go through doYYXSendCommand, which schedules
 * delayed messages for init, initLogin and pay, and encrypts payloads with rsa_key once the
 * rsa_key reply has set it. init must run before any send, because mRemoteData stays null until
 * then and again after appDestroy.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.cloudgame.RemoteData;
import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;

import org.json.JSONObject;

public class AlyCloudGameMessageHandler extends BaseCloudGameMessageHandler {

    public final static String TAG = "AlyCloudGameMessageHand";

    /**
     * Channel to the cloud side; null before init and after appDestroy, in which case
     * doYYXSendCommand throws on it and its catch block turns that into a log entry and, for some
     * types, a failure callback.
     */
    public RemoteData mRemoteData;

    public AlyCloudGameMessageHandler(Context context) {
        super(context);
    }

    @Override
    public String getProvideName() {
        return TAG;
    }

    @Override
    public void init(CloudGameMessageListener cloudGameMessageListener) {
        super.init(cloudGameMessageListener);
        log(0, TAG + " : init" + " start");

        // Detaching the old listener before replacing the instance keeps a previous RemoteData
        // from delivering data into this handler after a repeated init.
        if (mRemoteData != null) { // 重新init的情况
            mRemoteData.setRemoteDataListener(null);
            mRemoteData = null;
        }

        mRemoteData = new RemoteData(mContext);
        /**
         * 监听远程数据
         */
        mRemoteData.setRemoteDataListener(new RemoteData.RemoteDataListener() {
            @Override
            public void onRemoteData(byte[] data) {
                log(0, TAG + " : onRemoteData " + data);
                // A null payload is dropped and an empty decoded string is skipped; any decoding
                // or JSON parse error is caught and only logged, so malformed data never reaches
                // doYYXResponse.
                if (data == null) {
                    return;
                }
                try {
                    String data_content = new String(data, "UTF-8");
                    if (!TextUtils.isEmpty(data_content)) {
                        JSONObject json = new JSONObject(data_content);
                        doYYXResponse(json);
                    }
                } catch (Throwable t) {
                    log(-1, TAG + " : onRemoteData catch : " + t.getMessage());
                }
            }
        });

        doYYXInitLogic();

        // sdkInit reports success right after the channel is created, before any reply from the
        // remote side, so it does not confirm that the handshake finished.
        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.sdkInit(0,"message server start success");
        }

        log(0, TAG + " : init" + " end");
    }

    @Override
    public void pay(String payData, String orderID, CloudGamePayMessageListener cloudGamePayMessageListener) {
        super.pay(payData, orderID, cloudGamePayMessageListener);
        log(0, TAG + " : pay" + " start");

        // The order ID travels in the pay_type field; the default branch of doYYXSendCommand
        // schedules delayed messages 1111 and 1112 for it, and the pay_finish reply returns the
        // same field.
        doYYXSendCommand("pay", payData, orderID);

        log(0, TAG + " : pay" + " end");
    }

    @Override
    public void customMessage(String data) {
        log(0, TAG + " : customMessage" + " start");

        // Passing null as pay_type means no delayed messages are scheduled for custom data, unlike
        // pay.
        doYYXSendCommand("custom", data, null);

        log(0, TAG + " : customMessage" + " end");
    }

    @Override
    public void appDestroy() {
        // Sent before mRemoteData is cleared because doYYXSendCommand dereferences it; if init
        // never ran, the NullPointerException is caught there and only logged, since Destroy has
        // no failure callback.
        doYYXSendCommand("Destroy", null, null);
        log(0, TAG + " : appDestroy" + " start");

        try {
            if (mRemoteData == null) {
                log(0, TAG + " : mMessageSDK = null");
                return;
            }
            mRemoteData.setRemoteDataListener(null);
            mRemoteData = null;
        } catch (Throwable t) {
            log(-1, TAG + " : appDestroy catch : " + t.getMessage());
        }
        log(0, TAG + " : appDestroy" + " end");
    }

    /**
     * Builds a throwaway RemoteData just to query the environment; any exception from construction
     * or the query yields false.
     */
    public static boolean isRunningAlCloud(Context context) {
        try {
            RemoteData data = new RemoteData(context);
            return data.isAliCloudGameEnv();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void doYYXResponse(JSONObject jsonObject) {
        log(0, TAG + " : doYYXResponse" + " start");
        // A missing type leaves this empty, which matches no case below, so the message is logged
        // and otherwise ignored.
        String type = "";
        try {
            type = jsonObject.getString("type");
        } catch (Throwable t) {
            log(-1, TAG + " : doYYXResponse get type catch : " + t.getMessage());
        }
        try {
            reportTrackT(TAG + " : doYYXResponse" + " type : " + type);
            log(0, TAG + " : doYYXResponse" + " type : " + type);

            switch (type) {
                case "login":
                    // Sets mInitLoginLoop false and cancels the pending 2111 message that the
                    // initLogin command scheduled, so it does not fire after the reply has
                    // arrived.
                    mInitLoginLoop = false;
                    if (getMainDelayHandler().hasMessages(2111)) {
                        getMainDelayHandler().removeMessages(2111);
                    }
                    // Each login field is read on its own and falls back to empty or false when
                    // absent, so a partial login reply still produces a success callback; pay is
                    // enabled only when the field reads exactly "1", so "true" gives false.
                    String bilibili_gamecenter_yyx_access_key = "";
                    try {
                        bilibili_gamecenter_yyx_access_key = jsonObject.getString("bilibili_gamecenter_yyx_access_key");
                    } catch (Throwable t) {}
                    String buvid = "";
                    try {
                        buvid = jsonObject.getString("buvid");
                    } catch (Throwable t) {}
                    boolean bilibili_gamecenter_yyx_enable_pay = false;
                    try {
                        bilibili_gamecenter_yyx_enable_pay = TextUtils.equals("1", jsonObject.getString("bilibili_gamecenter_yyx_enable_pay"));
                    } catch (Throwable t) {}

                    // Final copies are required because the lambda posted to the handler captures
                    // them.
                    final String access_key = bilibili_gamecenter_yyx_access_key;
                    final String buvid_value = buvid;
                    final boolean enable_pay_value = bilibili_gamecenter_yyx_enable_pay;
                    getMainDelayHandler().post(() -> {
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success", access_key, buvid_value, enable_pay_value);
                        }
                    });
                    // After the callback is queued, a login command is sent back to the remote
                    // side.
                    doYYXSendCommand("login", null, null);
                    break;
                case "rsa_key":
                    mInitLoop = false;
                    // Unlike the login fields, a missing data field here throws, which lands in
                    // the catch block and sends failure callbacks with a null key to both
                    // listeners.
                    getMainDelayHandler().removeMessages(2110);
                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        // rsa_key, held by the base class, changes only when data is non-empty;
                        // otherwise the callbacks below report success with whatever rsa_key
                        // already held. Once set, it is the AES key for custom replies and for
                        // outgoing data.
                        rsa_key = RSAY.decryptByPrivateKey(data, RSAY.loadPrivateKey("YOUR_RSA_PRIVATE_KEY"));
                    }
                    getMainDelayHandler().post(() -> {
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                        }
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                        }
                    });
                    break;
                case "pay":
                    // A pay reply cancels only 1111; 1112, scheduled with YYX_PAY_DELAY_MILLIS,
                    // stays pending until pay_finish arrives. The pay data is forwarded as
                    // received, without decryption.
                    getMainDelayHandler().removeMessages(1111);
                    String pay_data = jsonObject.getString("data");
                    getMainDelayHandler().post(() -> {
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", pay_data);
                        }
                    });
                    break;
                case "pay_finish":
                    getMainDelayHandler().removeMessages(1112);
                    // The order ID comes back in pay_type, the same field doYYXSendCommand filled
                    // from the orderID argument of pay.
                    String orderID = jsonObject.getString("pay_type");
                    getMainDelayHandler().post(() -> {
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messagePayFinish(0, "Pay Finish", orderID);
                        }
                    });
                    break;
                case "custom":
                    String custom_data = jsonObject.getString("data");
                    // Decryption happens only when rsa_key is set; before the rsa_key reply
                    // arrives, the text is forwarded as received.
                    if (custom_data != null && !TextUtils.isEmpty(rsa_key)) {
                        custom_data = AESYUtil.decryptAES(rsa_key, custom_data);
                    }
                    final String fcustom_data = custom_data;
                    getMainDelayHandler().post(() -> {
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageCustom(0, "customCOMMAND_CUSTOM message success", fcustom_data);
                        }
                    });
                    break;
            }
        } catch (Throwable t) {
            // Any failure after type was read, such as a missing data field or a decryption error,
            // is reported to the listeners according to type; an empty or unknown type is only
            // logged and reported.
            final String ftype = type;
            reportTrackT(TAG + " : doYYXResponse" + " catch : " + "type" + type + "  msg: " + t.getMessage() + "  stack: " + Log.getStackTraceString(t));
            log(-1, TAG + " : doYYXResponse" + " catch : " + "type " + type + "  msg: " + t.getMessage() + "  stack: " + Log.getStackTraceString(t));
            getMainDelayHandler().post(() -> {
                switch (ftype) {
                    case "login":
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageInitLogin(-1, "loginmessage failure", null, null, false);
                        }
                        break;
                    case "rsa_key":
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                        }
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                        }
                        break;
                    case "pay":
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                        }
                        break;
                    case "pay_finish":
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messagePayFinish(-1, "pay_finishmessage failure", null);
                        }
                        break;
                    case "custom":
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageCustom(-1, "custommessage failure", "");
                        }
                        break;
                }
            });
        }
        log(0, TAG + " : doYYXResponse" + " end");
    }

    @Override
    public void doYYXSendCommand(String type, String data, String pay_type) {
        log(0, TAG + " : doYYXSendCommand" + " start" + " type:" + type + " data:" + data + " payType:" + pay_type);

        try {
            reportTrackT(TAG + " : doYYXSendCommand" + " type :" + type);
            log(0, TAG + " : doYYXSendCommand" + " type : " + type);

            JSONObject jo = new JSONObject();
            // init and initLogin schedule a delayed message only if none with the same code is
            // pending, so repeated sends do not stack: a second init 2 s after the first leaves
            // the original 5000 ms message in place.
            switch (type) {
                case "init":
                    jo.put("type", type);
                    mRemoteData.sendRemoteData(jo.toString().getBytes());
                    Handler mainDelayHandler = getMainDelayHandler();
                    if (!mainDelayHandler.hasMessages(2110)) {
                        mainDelayHandler.sendEmptyMessageDelayed(2110, 5000L);
                    }
                    break;
                case "initLogin":
                    jo.put("type", type);
                    mRemoteData.sendRemoteData(jo.toString().getBytes());
                    Handler initLoginHandler = getMainDelayHandler();
                    if (!initLoginHandler.hasMessages(2111)) {
                        initLoginHandler.sendEmptyMessageDelayed(2111, 20000L);
                    }
                    break;
                case "login":
                    jo.put("type", type);
                    mRemoteData.sendRemoteData(jo.toString().getBytes());
                    break;
                case "Destroy":
                    jo.put("type", type);
                    mRemoteData.sendRemoteData(jo.toString().getBytes());
                    break;
                // Other types, such as pay and custom, encrypt data with rsa_key; when rsa_key is
                // empty the data field is left out rather than sent in plain text, so the remote
                // side receives only type and, for pay, pay_type.
                default:
                    jo.put("type", type);
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        jo.put("data", AESYUtil.encryptAES(rsa_key, data));
                    }
                    if (pay_type != null) {
                        jo.put("pay_type", pay_type);
                        // Scheduled before sending; the pay reply removes 1111 and the pay_finish
                        // reply removes 1112, and each removal clears every pending message with
                        // that code.
                        getMainDelayHandler().sendEmptyMessageDelayed(1111, 5000L);
                        getMainDelayHandler().sendEmptyMessageDelayed(1112, YYX_PAY_DELAY_MILLIS);
                    }
                    mRemoteData.sendRemoteData(jo.toString().getBytes());
                    break;
            }
        } catch (Throwable t) {
            // Failures are posted to the handler, so listener calls run on its thread; login,
            // Destroy and any other type have no failure callback and are only logged and
            // reported.
            final String ftype = type;
            getMainDelayHandler().post(() -> {
                switch (ftype) {
                    case "init":
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messageInit(-1, "initmessage failure", null);
                        }
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageInit(-1, "initmessage failure", null);
                        }
                        break;
                    case "initLogin":
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageInitLogin(-1, "initLoginmessage failure", null, null, false);
                        }
                        break;
                    case "pay":
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                        }
                        break;
                    case "custom":
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageCustom(-1, "custommessage failure", "");
                        }
                        break;
                }
            });
            log(-1, TAG + " : doYYXSendCommand" + " catch : " + "type " + type + "  msg: " + t.getMessage() + "  stack: " + Log.getStackTraceString(t));
            reportTrackT(TAG + " : doYYXSendCommand" + " catch : " + "type " + type + "  msg: " + t.getMessage() + "  stack: " + Log.getStackTraceString(t));
        }
        log(0, TAG + " : doYYXSendCommand" + " end");
    }

}
