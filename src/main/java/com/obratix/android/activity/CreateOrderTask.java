/*
 * Creates a payment order on a background thread and, on success, opens the returned payment page
 * in the activity's WebView. doInBackground takes the credentials of a fully logged-in user first,
 * otherwise those of a tourist, and calls the pay API's createOrder with order fields read from
 * the PaymentActivity. If that call throws ObraTixExceptionCode, the failure is reported, a
 * reaction chosen by the error code is posted to the activity's handler, and null is returned.
 * onPostExecute then either builds the page URL from the returned array or, on null, dismisses the
 * progress dialog. Both paths end with SdkCleaner.clean().
 */
package com.obratix.android.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ErrorMessages;
import com.obratix.android.InputValidator;
import com.obratix.android.SdkManager;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.api.LoginReport;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.helper.PaymentHelper;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.SdkFlags;
import com.calvalio.base.utils.accountmove.TouristUserParceable;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.utils.UrlParser;

import java.util.HashMap;
import java.util.Map;

public class CreateOrderTask
    extends AsyncTask<String, String, String[]>
{
    public final PaymentActivity activity;
    public final CaptchModel captchModel;
    /**
     * Stays 0 unless createOrder throws; it is then set to the exception's code and shown in the
     * generic failure toast.
     */
    public int errorCode = 0;
    /**
     * Set in doInBackground before any request is made, and read later by the runnables posted to
     * the activity's handler to decide which check events to report.
     */
    public boolean isTourist;
    
    public CreateOrderTask(PaymentActivity paramPaymentActivity, CaptchModel paramCaptchModel)
    {
        this.activity = paramPaymentActivity;
        this.captchModel = paramCaptchModel;
    }
    
    /**
     * Returns the createOrder result when a user or tourist is logged in. It returns null when
     * neither is logged in and on every handled error code, which sends onPostExecute to its
     * dialog-dismissing branch.
     */
    @Override
    public String[] doInBackground(String... paramVarArgs)
    {
        try
        {
            // Both login states are read here, but a regular login wins: the tourist branch is
            // only reached when the user check is false.
            boolean bool = InputValidator.loginChecker.checkIsLogined(PaymentActivity.getContext(this.activity));
            this.isTourist = InputValidator.loginChecker.checkIsTouristLogined(PaymentActivity.getContext(this.activity));
            if (bool)
            {
                // Prefer the stored user's numeric uid over the order's uid
                String str = String.valueOf(PaymentActivity.getPayOrder(this.activity).uid);
                UserParcelable localUserParcelable = new AccountModel(PaymentActivity.getContext(this.activity)).getUser();
                if ((localUserParcelable != null) && (localUserParcelable.uid_long != 0L)) {
                    str = String.valueOf(localUserParcelable.uid_long);
                }
                // The order's own uid and the chosen uid are both passed. For example, an order
                // uid of 123 with a stored uid_long of 456 sends "123" and "456"; a uid_long of 0
                // sends "123" twice.
                return InputValidator.payApi.createOrder(this.activity, localUserParcelable.access_token, String.valueOf(PaymentActivity.getPayOrder(this.activity).uid), str, PaymentActivity.getUsername(this.activity), PaymentActivity.getRole(this.activity), PaymentActivity.getOutTradeNo(this.activity), PaymentActivity.getTotalFee(this.activity), PaymentActivity.getGameMoney(this.activity), PaymentActivity.getSubject(this.activity), PaymentActivity.getPayOrder(this.activity).item_desc, PaymentActivity.getPayOrder(this.activity).extension_info, PaymentActivity.getNotifyUrl(this.activity), PaymentActivity.getOrderSign(this.activity), this.captchModel, PaymentActivity.getServerId(this.activity));
            }
            // Same request as above, except that the token and uid come from the tourist store
            // instead of the account store.
            if (this.isTourist)
            {
                String str = String.valueOf(PaymentActivity.getPayOrder(this.activity).uid);
                TouristUserParceable localTouristUserParceable = new UserStore(PaymentActivity.getContext(this.activity)).getUser();
                if ((localTouristUserParceable != null) && (localTouristUserParceable.uid_long != 0L)) {
                    str = String.valueOf(localTouristUserParceable.uid_long);
                }
                return InputValidator.payApi.createOrder(this.activity, localTouristUserParceable.access_token, String.valueOf(PaymentActivity.getPayOrder(this.activity).uid), str, PaymentActivity.getUsername(this.activity), PaymentActivity.getRole(this.activity), PaymentActivity.getOutTradeNo(this.activity), PaymentActivity.getTotalFee(this.activity), PaymentActivity.getGameMoney(this.activity), PaymentActivity.getSubject(this.activity), PaymentActivity.getPayOrder(this.activity).item_desc, PaymentActivity.getPayOrder(this.activity).extension_info, PaymentActivity.getNotifyUrl(this.activity), PaymentActivity.getOrderSign(this.activity), this.captchModel, PaymentActivity.getServerId(this.activity));
            }
        }
        catch (final ObraTixExceptionCode localObraTixExceptionCode)
        {
            // The pay report and the custom "pay" event carry result "1" and origin
            // "server_request_failed". Any Throwable raised while reporting is swallowed, so the
            // code dispatch below still runs.
            try
            {
                PaymentActivity.getPayReporter(this.activity).reportPay(1, PaymentActivity.getTotalFee(this.activity), PaymentActivity.getUsername(this.activity), PaymentActivity.getRole(this.activity), PaymentActivity.getGameMoney(this.activity), PaymentActivity.getRechargeOrderNo(this.activity), PaymentActivity.getOutTradeNo(this.activity), PaymentActivity.getSubject(this.activity), localObraTixExceptionCode.mCode, PaymentActivity.getOrderSign(this.activity), localObraTixExceptionCode.getErrorMessage(), "", "server_request_failed", "", PaymentActivity.getServerId(this.activity));
                Map localMap = new HashMap();
                localMap.put("result", "1");
                localMap.put("code", localObraTixExceptionCode.mCode + "");
                localMap.put("message", localObraTixExceptionCode.getErrorMessage());
                localMap.put("total_fee", PaymentActivity.getTotalFee(this.activity));
                localMap.put("username", PaymentActivity.getUsername(this.activity));
                localMap.put("recharge_order_no", PaymentActivity.getRechargeOrderNo(this.activity));
                localMap.put("role", PaymentActivity.getRole(this.activity));
                localMap.put("game_money", PaymentActivity.getGameMoney(this.activity));
                localMap.put("out_trade_no", PaymentActivity.getOutTradeNo(this.activity));
                localMap.put("payMethod", "");
                localMap.put("originMessage", "server_request_failed");
                localMap.put("originCode", "");
                localMap.put("subject", PaymentActivity.getSubject(this.activity));
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", localMap);
            }
            catch (Throwable localThrowable) {}
            // The code is read once into i, and each if below posts one UI reaction and returns.
            // Only a code that matches none of them reaches the generic failure handler at the
            // end.
            int i = localObraTixExceptionCode.mCode;
            LogUtils.printExceptionStackTrace(localObraTixExceptionCode);
            this.errorCode = localObraTixExceptionCode.mCode;
            localObraTixExceptionCode.getMessage();
            // Code -15 applies the tourist restriction flow, clears the pending flag and closes
            // the activity. The check event is only reported when the user is not a tourist.
            if (i == -15)
            {
                PaymentActivity.getHandler(this.activity).post(new Runnable()
                {
                    public void run()
                    {
                        if (!isTourist)
                        {
                            new LoginReport(PaymentActivity.getContext(activity)).report("1", "1", "0", "doPaySubmit", "resTourist");
                            Map<String, String> localHashMap = new HashMap<>();
                            localHashMap.put("result", "1");
                            localHashMap.put("local_check", "1");
                            localHashMap.put("server_check", "0");
                            localHashMap.put("method", "doPaySubmit");
                            localHashMap.put("content", "resTourist");
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "PaymentActivity", "check", "", "1", localHashMap);
                        }
                        // Pending is cleared before finish so the activity is not left marked as
                        // mid-payment when it closes.
                        PaymentHelper.handleTouristRestriction(activity, PaymentActivity.getPayParams(activity));
                        PaymentActivity.setPending(activity, false);
                        activity.finish();
                    }
                });
                return null;
            }
            // Codes 200000 and 200001 both open the captcha prompt and differ only in the flag
            // passed to showCaptcha. The order is not retried here; the captchModel given to a
            // later task carries the answer.
            if (i == 200000)
            {
                PaymentActivity.getHandler(this.activity).post(new Runnable()
                {
                    public void run()
                    {
                        activity.showCaptcha(false);
                    }
                });
                return null;
            }
            if (i == 200001)
            {
                PaymentActivity.getHandler(this.activity).post(new Runnable()
                {
                    public void run()
                    {
                        activity.showCaptcha(true);
                    }
                });
                return null;
            }
            // Code -410 reports the result and shows the exception's own message. It also
            // dismisses the progress dialog on the handler, and nulls it so the null check in
            // onPostExecute skips a second dismiss.
            if (i == -410)
            {
                PaymentActivity.getHandler(this.activity).post(new Runnable()
                {
                    public void run()
                    {
                        activity.notifyResult();
                        Toast.makeText(PaymentActivity.getContext(activity), localObraTixExceptionCode.getMessage(), Toast.LENGTH_LONG).show();
                        if (PaymentActivity.getProgressDialog(activity) != null)
                        {
                            PaymentActivity.getProgressDialog(activity).dismiss();
                            PaymentActivity.setProgressDialog(activity, (ProgressDialog)null);
                        }
                    }
                });
                return null;
            }
            // Code 200003 follows the same steps as -15, but runs the tourist verification flow
            // instead of the restriction flow.
            if (i == 200003)
            {
                PaymentActivity.getHandler(this.activity).post(new Runnable()
                {
                    public void run()
                    {
                        if (!isTourist)
                        {
                            new LoginReport(PaymentActivity.getContext(activity)).report("1", "1", "0", "doPaySubmit", "resTourist");
                            Map<String, String> localHashMap = new HashMap<>();
                            localHashMap.put("result", "1");
                            localHashMap.put("local_check", "1");
                            localHashMap.put("server_check", "0");
                            localHashMap.put("method", "doPaySubmit");
                            localHashMap.put("content", "resTourist");
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "PaymentActivity", "check", "", "1", localHashMap);
                        }
                        PaymentHelper.handleTouristVerification(activity, PaymentActivity.getPayParams(activity));
                        PaymentActivity.setPending(activity, false);
                        activity.finish();
                    }
                });
                return null;
            }
            // Fallback for every other code. Unlike the branches above, this one reports the check
            // event only when the user is a tourist, with local_check set to "0".
            PaymentActivity.getHandler(this.activity).post(new Runnable()
            {
                public void run()
                {
                    if (isTourist)
                    {
                        new LoginReport(PaymentActivity.getContext(activity)).report("1", "0", "1", "doPaySubmit", "resTourist");
                        Map<String, String> localHashMap = new HashMap<>();
                        localHashMap.put("result", "1");
                        localHashMap.put("local_check", "0");
                        localHashMap.put("server_check", "0");
                        localHashMap.put("method", "doPaySubmit");
                        localHashMap.put("content", "resTourist");
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "PaymentActivity", "check", "", "1", localHashMap);
                    }
                    String str;
                    // Only code -5 passes the server's code and message on to the caller. Any
                    // other code is replaced by the fixed code 2001 and its message from
                    // ErrorMessages.
                    if (localObraTixExceptionCode.mCode == -5) {
                        str = "{result:-1,error_code:" + localObraTixExceptionCode.mCode + ",error_msg:" + localObraTixExceptionCode.getErrorMessage() + "}";
                    } else {
                        str = "{result:-1,error_code:2001,error_msg:" + ErrorMessages.getMessage(2001) + "}";
                    }
                    // The result string is stored under the calling process id before
                    // notifyResult, so whatever notifyResult triggers can look up this failure.
                    LoginResultHelper.results.put(PaymentActivity.getCallingPid(activity), str);
                    activity.notifyResult();
                    // The toast shows the error message followed by errorCode in parentheses, for
                    // example "…(-5)" for code -5.
                    ToastUtils.show(PaymentActivity.getContext(activity), "支付失败，" + localObraTixExceptionCode.getErrorMessage() + "(" + errorCode + ")");
                }
            });
        }
        // Reached after the fallback handler and when neither login check passed.
        return null;
    }
    
    /**
     * Runs on the UI thread with whatever doInBackground returned. Null or a short array only
     * dismisses the dialog.
     */
    @Override
    public void onPostExecute(String[] paramArrayOfString)
    {
        boolean bool = false;
        // Index 0 is the page URL, 1 the order number, 2 the WeChat app id and 3 the pay extra.
        // Only index 3 is read inside a try.
        if ((paramArrayOfString != null) && (paramArrayOfString.length >= 2))
        {
            PaymentActivity.getContentLayout(this.activity).setVisibility(View.VISIBLE);
            String str = paramArrayOfString[0];
            String localString = paramArrayOfString[1];
            PaymentActivity.setOrderNo(this.activity, paramArrayOfString[1]);
            // Stored in a static field, so the value outlives this task and is shared with any
            // other code that reads SdkFlags.
            SdkFlags.wechatAppId = paramArrayOfString[2];
            try
            {
                PaymentActivity.setPayExtra(this.activity, paramArrayOfString[3]);
                if (PaymentActivity.getPayReporter(this.activity) != null) {
                    PaymentActivity.getPayReporter(this.activity).setPayExtra(PaymentActivity.getPayExtra(this.activity));
                }
            }
            catch (Throwable localThrowable) {}
            // The parsed form is stored from the bare server URL, before the query parameters
            // below are appended.
            PaymentActivity.setParsedUrl(this.activity, UrlParser.parse(str));
            // WeChat support is only queried when the server returned a non-empty app id;
            // otherwise isSupportWechat is sent as false.
            if (!TextUtils.isEmpty(SdkFlags.wechatAppId)) {
                bool = PaymentActivity.isWechatSupported(this.activity);
            }
            // For example, a URL "u?a=1" with version V and no app id becomes
            // "u?a=1&supportSdk=alipay&version=V&isSupportWechat=false". An accessKey is then
            // added below.
            String url = str + "&supportSdk=alipay&version=" + SdkManager.getInstance().getVersion() + "&isSupportWechat=" + bool;
            boolean bool1 = InputValidator.loginChecker.checkIsLogined(PaymentActivity.getContext(this.activity));
            boolean bool2 = InputValidator.loginChecker.checkIsTouristLogined(PaymentActivity.getContext(this.activity));
            UserParcelable localUserParcelable = new AccountModel(PaymentActivity.getContext(this.activity)).getUser();
            TouristUserParceable localTouristUserParceable = new UserStore(PaymentActivity.getContext(this.activity)).getUser();
            // The login state is checked again, and a regular user's token takes priority over a
            // tourist's. If neither is logged in, no accessKey is appended.
            if (bool1) {
                url = url + "&accessKey=" + localUserParcelable.access_token;
            } else if (bool2) {
                url = url + "&accessKey=" + localTouristUserParceable.access_token;
            }
            // The order number from index 1 is recorded both as the current order and as the last
            // order.
            PaymentActivity.setLastOrderNo(this.activity, localString);
            // The page is not loaded once the activity reports it is closed, although the order
            // number has already been saved above.
            if (!PaymentActivity.isClosed(this.activity)) {
                PaymentActivity.getWebView(this.activity).loadUrl(url);
            }
        }
        else if (PaymentActivity.getProgressDialog(this.activity) != null)
        {
            // The dialog is nulled after dismissing it so that later null checks, such as the one
            // in the -410 handler, do not dismiss it a second time.
            PaymentActivity.getProgressDialog(this.activity).dismiss();
            PaymentActivity.setProgressDialog(this.activity, (ProgressDialog)null);
        }
        // Runs on both the success path and the failure path.
        SdkCleaner.clean();
    }
}
