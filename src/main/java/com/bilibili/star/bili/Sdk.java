/*
 * Connects the Unity game to the publishing SDK, which is reached through the GSCPubCommon
 * singleton. Calls from the game, such as login, pay, role reports and account closing, are
 * checked against the inherited SDK state and passed on. Each SDK callback becomes a
 * UnityAgent.SendMessageToUnity message with a type, a SUCCESS or FAILED code and a JSON data
 * string. initialize must run first, because login, pay, createRole, notifyZone,
 * closeAccountWithUserInfo and openWebContainer return at once unless mSdkState is INIT_SUC. Login
 * stores the user id and name in static fields that pay sends with each order, and pay records its
 * progress in mPayState so onResume can report an abandoned payment.
 */
package com.bilibili.star.bili;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.obratix.android.callbacklistener.AccountCallBackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPubCommon;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Sdk extends ASdk {
    /**
     * Strings read from manifest meta-data in initialize. They stay empty until then, and GetAPPID
     * and GetCPID return them as they are.
     */
    private String _strAPPID = "";
    private String _strCPID = "";
    /**
     * Ints read with Bundle.getInt in initialize. They are 0 before that, and also stay 0 when the
     * key is absent, because getInt returns 0 for a missing key.
     */
    private int _strCHANNELID;
    private int _strPlatform_ID;
    /**
     * Static, so every instance shares them. Only a successful login sets them, and pay reads them
     * for every order. They are 0 and empty before the first login, and logout does not reset
     * them.
     */
    private static long mBiliId = 0;
    private static String mBiliUserName = "";
    /**
     * Filled in initialize from the activity and shown in its log line.
     */
    private static String AppPackageName = "";

    /**
     * On success this listener sets mSdkState to INIT_SUC, registers the account-invalid listener
     * and reports SDK_INITED SUCCESS. On failure it sets INIT_FAIL and reports SDK_INITED FAILED.
     */
    private InitCallbackListener mInitHandler = new InitCallbackListener() {
        @Override
        public void onSuccess() {
            Log.i("SNAKESDK", "SDK InitCallbackListener onSuccess");
            mSdkState = SdkState.INIT_SUC;
            accountCallBack();
            UnityAgent.SendMessageToUnity(UnityAgent.SDK_INITED,UnityAgent.SUCCESS,"");
        }

        @Override
        public void onFailed() {
            Log.i("SNAKESDK", "SDK InitCallbackListener onFailed");
            mSdkState = SdkState.INIT_FAIL;
            UnityAgent.SendMessageToUnity(UnityAgent.SDK_INITED,UnityAgent.FAILED,"");
        }
    };

    /**
     * On exit the game gets two messages in this order: SDK_LIMIT with SUCCESS, then SDK_INITED
     * with FAILED.
     */
    private ExitCallbackListener mExitCallbackListener = new ExitCallbackListener() {
        @Override
        public void onExit() {
            Log.i("SNAKESDK", "SDK ExitCallbackListener");
            UnityAgent.SendMessageToUnity(UnityAgent.SDK_LIMIT,UnityAgent.SUCCESS,"");
            UnityAgent.SendMessageToUnity(UnityAgent.SDK_INITED,UnityAgent.FAILED,"");
        }
    };

    public Sdk(BaseMainActivity act) {
        super(act);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks the SDK ready as soon as this runs, without waiting for any callback, so login and pay
     * are accepted immediately. It then reads the ids from the application's manifest meta-data.
     */
    @Override
    public void initialize() {
        super.initialize();
        Log.i( "SNAKESDK", "SDK InitCallbackListener onSuccess");
        mSdkState = SdkState.INIT_SUC;

        // The account listener is registered before the game hears SDK_INITED, so an
        // invalid-account event can reach the game from the start.
        buglyInit();
        accountCallBack();

        UnityAgent.SendMessageToUnity(UnityAgent.SDK_INITED,UnityAgent.SUCCESS,"");

        // GET_META_DATA is the flag that fills info.metaData. If the package lookup fails, only
        // the stack trace is printed and the four ids keep their earlier values, which are empty
        // strings and 0 on the first run.
        AppPackageName = mMainActivity.getPackageName();
        PackageManager packageManager = mMainActivity.getPackageManager();
        try
        {
            ApplicationInfo info = packageManager.getApplicationInfo(AppPackageName, PackageManager.GET_META_DATA);

            _strAPPID = info.metaData.getString("ZALLATIX_APPID");
            _strCPID = info.metaData.getString("ZALLATIX_CPID");
            _strCHANNELID = info.metaData.getInt("ZALLATIX_CHANNELID");
            _strPlatform_ID = info.metaData.getInt("ZALLATIX_PlatformID");
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        Log.i( "SNAKESDK", "unity _strCHANNELID~~~~~~~  "+ _strCHANNELID +" ~~~ _strPlatform_ID ~~: "+
                _strPlatform_ID + "  ~~~~AppPackageName~~~ " + AppPackageName);
    }

    /**
     * When the SDK reports the account as invalid, this stops the heartbeat and sends
     * ACCOUNT_INVALID with FAILED. The data is an empty JSON object, "{}".
     */
    private void accountCallBack(){
        GSCPubCommon.getInstance().setAccountListener(new AccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                JSONObject jsonObject = new JSONObject();
                GSCPubCommon.getInstance().stopHeart(mMainActivity);
                UnityAgent.SendMessageToUnity(UnityAgent.ACCOUNT_INVALID,UnityAgent.FAILED,jsonObject.toString());
            }
        });
    }

    /**
     * appOnline runs on every resume and is paired with appOffline in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        GSCPubCommon.getInstance().appOnline(mMainActivity);
        // mIsFromBackground and mPayState are inherited. A return from background while a payment
        // is still PAYING counts as a failed payment. Setting DISCARD stops a later resume from
        // reporting the same payment again.
        if (mIsFromBackground) {
            // 支付中从后台返回，按支付失败通知
            if(mPayState == PayState.PAYING) {
                UnityAgent.SendMessageToUnity(UnityAgent.PAY_RESULT,UnityAgent.FAILED,"");
                mPayState = PayState.DISCARD;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        GSCPubCommon.getInstance().appOffline(mMainActivity);
    }

    @Override
    public void onDestroy() {
        GSCPubCommon.getInstance().appDestroy(mMainActivity);
        super.onDestroy();
    }

    /**
     * Does nothing if the state is not INIT_SUC or there is no activity. Otherwise the SDK login
     * is posted to the UI thread, and its outcome reaches the game only as a LOGIN_RESULT message.
     */
    @Override
    public void login() {
        if(SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }

        if (mMainActivity == null) {
            return;
        }

        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GSCPubCommon.getInstance().login(new CallbackListener() {
                    @Override
                    public void onSuccess(Bundle resultArg) {
                        // The SDK returns all four values as strings in the Bundle. The token and
                        // refresh token are masked in the log line below.
                        String uid = resultArg.getString("uid");
                        String userName = resultArg.getString("username");
                        String access_token = resultArg.getString("access_token");
                        String expire_times = resultArg.getString("expire_times");

                        // 令牌不写入日志
                        String loginResult = "login onSuccess uid: " + uid
                                + " username: " + userName + " access_token: ***"
                                + " expire_times: " + expire_times + " refresh_token: ***";
                        Log.d("SNAKESDK", loginResult);
                        BiliUtils.makeToastDebug(loginResult);
                        // uid must be a decimal number, because Long.parseLong throws on anything
                        // else; for example "123" gives mBiliId 123.
                        mBiliId = Long.parseLong(uid);
                        mBiliUserName = userName;

                        // The game receives uid, token and packageName. If a put throws
                        // JSONException, the object built so far is still sent.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("uid",uid);
                            jsonObject.put("token",access_token);
                            jsonObject.put("packageName", mMainActivity.getPackageName());
                        } catch (JSONException e) {
                            Log.e("SNAKESDK", "login onSuccess: ", e);
                            e.printStackTrace();
                        }

                        Log.w("SNAKESDK","收到 sdk 登录信息，向unity 发送数据 uid: " + uid + " token: ***");
                        UnityAgent.SendMessageToUnity(UnityAgent.LOGIN_RESULT,UnityAgent.SUCCESS,jsonObject.toString());
                        // The heartbeat starts only after the game has the login result. logout
                        // and the account-invalid listener stop it.
                        GSCPubCommon.getInstance().startHeart(mMainActivity);
                        setBuglyUID(String.valueOf(mBiliId));
                    }

                    @Override
                    public void onFailed(ObraTixError obraTixError) {
                        // onFailed and onError both reach the game as LOGIN_RESULT FAILED carrying
                        // only errorCode. The error message goes only to the log and the debug
                        // toast.
                        String loginResult = "login onFailed\nErrorCode : " + obraTixError
                                .getErrorCode() + "\nErrorMessage : " + obraTixError
                                .getErrorMessage();
                        Log.d("SNAKESDK", loginResult);
                        BiliUtils.makeToastDebug(loginResult);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("errorCode",obraTixError.getErrorCode());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UnityAgent.SendMessageToUnity(UnityAgent.LOGIN_RESULT,UnityAgent.FAILED,jsonObject.toString());
                    }

                    @Override
                    public void onError(ObraTixError obraTixError) {
                        String loginResult = "onError\nErrorCode : " + obraTixError
                                .getErrorCode() + "\nErrorMessage : " + obraTixError
                                .getErrorMessage();
                        Log.d("SNAKESDK", loginResult);
                        BiliUtils.makeToastDebug(loginResult);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("errorCode",obraTixError.getErrorCode());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UnityAgent.SendMessageToUnity(UnityAgent.LOGIN_RESULT,UnityAgent.FAILED,jsonObject.toString());
                    }
                });
            }
        });
    }

    /**
     * Stops the heartbeat and tells the game to go back to the title screen. The stored user id
     * and name are left unchanged.
     */
    @Override
    public void logout() {
        GSCPubCommon.getInstance().stopHeart(mMainActivity);
        UnityAgent.SendMessageToUnity(UnityAgent.BACK_TO_TITLE,UnityAgent.SUCCESS,"");
    }

    @Override
    public void createRole(String roleId,String roleName,String gender) {
        if(SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }
        // The SDK receives the server id from string resources and the role id.
        GSCPubCommon.getInstance().createRole(mMainActivity.getString(R.string.sdk_server_id), roleId);
    }

    @Override
    public void notifyZone(String roleId, String roleName, String roleType, int roleLevel) {
        if(SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }
        // Server id and name come from string resources, and the role id and name come from the
        // caller.
        GSCPubCommon.getInstance().notifyZone(
                mMainActivity.getString(R.string.sdk_server_id), mMainActivity.getString(R.string.sdk_server_name), roleId, roleName);
    }

    /**
     * The state becomes PAYING before the work is posted to the UI thread. A resume from
     * background in that gap is therefore already treated by onResume as an abandoned payment.
     */
    @Override
    public void pay(final String payInfo) {
        if(SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }

        if (mMainActivity == null) {
            return;
        }

        mPayState = PayState.PAYING;

        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // payInfo must be a JSON object with the keys roleName, totalFee, star,
                    // orderId, proName, proDesc, url and orderSign. If a key is missing, getString
                    // throws and the catch below reports FAILED.
                    JSONObject json = new JSONObject(payInfo);
                    String roleName = json.getString("roleName");
                    String serverId = mMainActivity.getString(R.string.sdk_server_id);
                    // totalFee and star must parse as ints; for example "600" gives 600, while
                    // "6.00" throws NumberFormatException and ends in the catch.
                    int orderAmount = Integer.parseInt(json.getString("totalFee"));
                    int currencyAmount = Integer.parseInt(json.getString("star"));
                    String payOutTradeNo = json.getString("orderId");
                    String productName = json.getString("proName");
                    String productDesc = json.getString("proDesc");
                    // The order id is sent twice, once as the trade number and once as the extra
                    // field.
                    String ext = payOutTradeNo;
                    String callBackUrl = json.getString("url");
                    String noTify = json.getString("orderSign");

                    GSCPubCommon.getInstance().pay(
                            mBiliId, mBiliUserName, roleName, serverId,
                            orderAmount, currencyAmount, payOutTradeNo, productName, productDesc, ext,
                            callBackUrl, noTify,
                            new OrderCallbackListener() {

                                // Only the SDK-side trade number reaches the game, as sdkOrderId.
                                // The message is sent first, and then the state changes to SUC.
                                @Override
                                public void onSuccess(String CPTradeNo,
                                                      String BSTradeNo) {
                                    String payResult = "pay onSuccess CPTradeNo: " + CPTradeNo + "\nBSTradeNo: " + BSTradeNo;
                                    Log.d("SNAKESDK", payResult);
                                    BiliUtils.makeToastDebug(payResult);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("sdkOrderId",BSTradeNo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    UnityAgent.SendMessageToUnity(UnityAgent.PAY_RESULT,UnityAgent.SUCCESS,jsonObject.toString());
                                    mPayState = PayState.SUC;
                                }

                                // onFailed and onError differ only in the state they leave, FAIL
                                // or ERROR. Both send PAY_RESULT FAILED with empty data.
                                @Override
                                public void onFailed(String payOutTradeNo,
                                                     ObraTixError obraTixError) {
                                    String payResult = "pay onFailed\npayOutTradeNo: " + payOutTradeNo +
                                            "\nErrorCode : " + obraTixError.getErrorCode()
                                            + "\nErrorMessage : " + obraTixError.getErrorMessage();
                                    Log.e("SNAKESDK", payResult);
                                    BiliUtils.makeToastDebug(payResult);

                                    UnityAgent.SendMessageToUnity(UnityAgent.PAY_RESULT,UnityAgent.FAILED,"");
                                    mPayState = PayState.FAIL;
                                }

                                @Override
                                public void onError(String payOutTradeNo,
                                                    ObraTixError obraTixError) {
                                    String payResult = "pay onError\npayOutTradeNo: " + payOutTradeNo +
                                            "\nErrorCode : " + obraTixError.getErrorCode()
                                            + "\nErrorMessage : " + obraTixError.getErrorMessage();
                                    Log.e("SNAKESDK", payResult);
                                    BiliUtils.makeToastDebug(payResult);

                                    UnityAgent.SendMessageToUnity(UnityAgent.PAY_RESULT,UnityAgent.FAILED,"");
                                    mPayState = PayState.ERROR;
                                }
                            });
                } catch (Exception e) {
                    // Reached when payInfo cannot be parsed, and also when the pay call itself
                    // throws. The state becomes EXCEPTION and the game gets PAY_RESULT FAILED.
                    String payResult = "pay Exception\n" + e.getMessage();
                    Log.d("SNAKESDK", payResult);
                    BiliUtils.makeToastDebug(payResult);

                    UnityAgent.SendMessageToUnity(UnityAgent.PAY_RESULT,UnityAgent.FAILED,"");
                    mPayState = PayState.EXCEPTION;
                }
            }
        });
    }

    @Override
    public void showLicense() {

        // All three outcomes are ignored, so the game gets no message from this dialog. There is
        // also no state check here.
        GSCPubCommon.getInstance().showAgreementWithLicence(new CallbackListener() {
            @Override
            public void onSuccess(Bundle resultArg) {

            }

            @Override
            public void onFailed(ObraTixError obraTixError) {

            }

            @Override
            public void onError(ObraTixError obraTixError) {

            }
        });
    }

    @Override
    public void showPrivacy() {
        // Like showLicense: all outcomes are ignored and the state is not checked.
        GSCPubCommon.getInstance().showAgreementWithPrivacy(new CallbackListener() {
            @Override
            public void onSuccess(Bundle resultArg) {

            }

            @Override
            public void onFailed(ObraTixError obraTixError) {

            }

            @Override
            public void onError(ObraTixError obraTixError) {

            }
        });
    }

    @Override
    public void shareToBili(String imagePath) {
        // Only the image file is set; the other share fields are given empty strings and zeros.
        ShareParamImage image = new ShareParamImage("", 0L, 0, "", "", "");
        File file = new File(imagePath);
        image.setImage(new ShareImage(file));

        // The result appears only as a short toast and is never sent to the game.
        GSCPubCommon.getInstance().share(mMainActivity, image, new ShareLisener() {
            @Override
            public void onSuccess(String shareType, int requestCode) {
                Toast.makeText(mMainActivity," 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String shareType, int requestCode, String error) {
                Toast.makeText(mMainActivity,"分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(String shareType, int requestCode) {
                Toast.makeText(mMainActivity,"分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void closeAccountWithUserInfo(String userInfo) {
        if(SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }

        // On success the SDK's "data" string must be JSON with the keys enabled and voucher_no.
        GSCPubCommon.getInstance().closeAccountWithUserInfo(userInfo, new CallbackListener() {
            @Override
            public void onSuccess(Bundle resultArg) {
                String userInfo = resultArg.getString("data");
                try {
                    JSONObject json = new JSONObject(userInfo);
                    String  enabled = json.getString("enabled");
                    String voucherNo = json.getString("voucher_no");
                    // Only the string "true" counts as deletion. The game then gets BACK_TO_TITLE
                    // through logout first, and ACCOUNT_DELETE after it.
                    if ("true".equals(enabled)){
                        Log.d("SNAKESDK", "游戏收到回调，账号注销成功, voucher_no = " + voucherNo);
                        logout();
                        UnityAgent.SendMessageToUnity(UnityAgent.ACCOUNT_DELETE,UnityAgent.SUCCESS,"");
                    } else {
                        Log.d("SNAKESDK", "游戏收到回调，账号注销功能未开启");
                    }
                } catch (JSONException e) {
                    // A malformed data string or a missing key is only logged. The game gets no
                    // message in this case, and none on onFailed or onError either.
                    Log.e("SNAKESDK", "closeAccountWithUserInfo onSuccess catch: ", e);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                Log.d("SNAKESDK", "SDK closeAccountWithUserInfo onFailed");
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                Log.d("SNAKESDK", "SDK closeAccountWithUserInfo onError");
            }
        });
    }

    @Override
    public void openWebContainer(String roleId, String roleName) {
        if(SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }
        Log.i( "SNAKESDK", "openWebContainer roleId:" + roleId);
        Log.i( "SNAKESDK", "openWebContainer roleName:" + roleName);
        // The extra parameters carry the role and a fixed portrait orientation.
        Map<String, String> extMap = new HashMap<>();
        extMap.put("roleId", roleId);
        extMap.put("roleName", roleName);
        extMap.put("device_orientation", "portrait");
        // The page opens with the application context, and its outcomes are only logged.
        GSCPubCommon.getInstance().openWebContainer(mMainActivity.getApplicationContext(), "https://game.bilibili.com/sdk/aihelp/", true,extMap, true, new CallbackListener() {
            @Override
            public void onSuccess(Bundle resultArg) {
                Log.d("SNAKESDK", "SDK openWebContainer onSuccess");
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                Log.d("SNAKESDK", "SDK openWebContainer onFailed");
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                Log.d("SNAKESDK", "SDK openWebContainer onError");
            }
        });
    }

    @Override
    public boolean getIsTapTap() {
        // Returns whatever isTaTAdChannel reports for this activity. No init check is done.
        return GSCPubCommon.getInstance().isTaTAdChannel(mMainActivity);
    }

    @Override
    public void doUpdateTapChannel() {
        // doTaTUpdateGame runs only when isTaTAdChannel is true, and its result is ignored.
        if(GSCPubCommon.getInstance().isTaTAdChannel(mMainActivity)) {
            GSCPubCommon.getInstance().doTaTUpdateGame(mMainActivity, new Callback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailed(String s) {

                }
            });
        }
    }

    /**
     * These getters return the values cached by initialize: empty strings or 0 before it has run.
     */
    @Override
    public String GetAPPID() {
        return _strAPPID;
    }

    @Override
    public String GetCPID() {
        return _strCPID;
    }
    @Override
    public int GetCHANNELID() {
        return _strCHANNELID;
    }
    @Override
    public int GetPlatForm() {
        return _strPlatform_ID;
    }

    @Override
    public String getDeviceId() {
        // Asks the SDK for its device id each time; nothing is cached.
        return GSCPubCommon.getInstance().getSdkDeviceId(mMainActivity);
    }


}
