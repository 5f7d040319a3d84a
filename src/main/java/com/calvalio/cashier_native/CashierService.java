/*
 * Decides whether a payment order goes to a native cashier screen or a web cashier screen, and
 * loads the configuration that makes that choice. fetchCashierConfig asks CashierNativeModel for
 * the pay configuration and passes this object as the callback. onSuccess parses the result into
 * the shared static payConfigModel and preloads every icon URL it lists. processToCashier later
 * reads that model through enableToNativeCashier and routes the order with a tracking event. If
 * the fetch never ran or never succeeded, the model stays null and every order takes the web path.
 */
package com.calvalio.cashier_native;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ICashierService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.base.utils.GameExtraInfo;
import com.calvalio.cashier_native.constant.CashierTrack;
import com.calvalio.cashier_native.model.PayConfigModel;
import com.calvalio.cashier_native.mvp.CashierNativeModel;
import com.calvalio.cashier_native.utils.JSONCreator;
import com.calvalio.progurad.ImageLoadCallback;

import java.util.List;

public class CashierService implements ICashierService, ResultCallback<String> {
    /**
     * Written by onSuccess on the callback's thread and read by getConfig and
     * enableToNativeCashier. It is volatile so readers see the newly parsed model; it stays null
     * until a fetch succeeds.
     */
    public static volatile PayConfigModel payConfigModel = null;

    public static PayConfigModel.CashierConfig getConfig() {
        // Callers never receive null: before a config arrives, or when it lacks cashier_config,
        // they get a fresh default CashierConfig.
        return payConfigModel != null && payConfigModel.cashier_config != null ? payConfigModel.cashier_config : new PayConfigModel.CashierConfig();
    }


    private boolean enableToNativeCashier() {
        // Each condition is turned into a "true"/"false" string and compared back, so the result
        // is a plain AND. Example: cashier_type 2, not cloud, not emulator, flag on gives true;
        // cashier_type 1 or a null model gives false.
        String period = payConfigModel != null && payConfigModel.cashier_config != null && payConfigModel.cashier_config.cashier_type == 2 ? "true" : "false";
        String apm = isCloudGame() ? "true" : "false";
        String emu = isEmu() ? "true" : "false";
        // The feature flag defaults to enabled when it is not set.
        String local = FeatureFlagWrapper.getBoolean("gsc_cashier_native_enable", true) ? "true" : "false";
        return !apm.equalsIgnoreCase("true") && !emu.equalsIgnoreCase("true") && period.equalsIgnoreCase("true") && local.equalsIgnoreCase("true");
    }


    private boolean isCloudGame() {
        return CommonTools.isCloudGame() || CommonTools.isCloudGameEnv();
    }


    @SuppressWarnings("all")
    private void preloadPayIcon(String img_url) {
        if (TextUtils.isEmpty(img_url)) {
            return;
        }
        // All three callbacks are empty, so the loaded bitmap is discarded; the call only fetches
        // the image before the cashier screen needs it.
        ImageLoader.with(CommonUtils.getApplication()).load(img_url).into(new ImageLoadCallback() {
            @Override
            public void onPrepareLoad(Drawable drawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable drawable) {
            }
        });
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void fetchCashierConfig() {
        // Cloud-game and emulator sessions skip the fetch. They also fail enableToNativeCashier
        // anyway, so the config would not be used there. Because of this guard, the isEmu()
        // argument passed below is always false.
        if (!isCloudGame() && !isEmu()) {
            new CashierNativeModel().executePayConfig(isEmu(), this);
        }
    }

    public static boolean isEmu() {
        return GameExtraInfo.isSdkEmu();
    }

    @Override
    public void onSuccess(String gscResult) {
        try {
            // If the parsed model or its cashier_config is null, the next line throws. The catch
            // swallows it, leaving whatever was assigned and preloading no icons.
            payConfigModel = JSONCreator.create(gscResult, PayConfigModel.class);
            List<String> img_urls = payConfigModel.cashier_config.img_urls;
            if (img_urls != null && !img_urls.isEmpty()) {
                for (String img_url : img_urls) {
                    preloadPayIcon(img_url);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onFailure(String message, int errorCode) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void processToCashier(OrderReqModel mOrderReqModel, UserInfoModel userInfoModel) {
        if (enableToNativeCashier()) {
            toNativeCashier(mOrderReqModel, userInfoModel);
        } else {
            toH5Cashier(mOrderReqModel, userInfoModel);
        }
    }

    @Override
    public void toH5Cashier(OrderReqModel mOrderReqModel, UserInfoModel model) {
        // The last tracking argument marks the route: "0" for this web cashier and "1" in
        // toNativeCashier. Both routes pass the order as "key_req" and the user as "model".
        CashierTrack.Paystartapi(mOrderReqModel.getOut_trade_no(), mOrderReqModel.getRole(), "0");
        Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity").withParcelable("key_req", mOrderReqModel).withParcelable("model", model).navigation();
    }

    @Override
    public void toNativeCashier(OrderReqModel mOrderReqModel, UserInfoModel model) {
        CashierTrack.Paystartapi(mOrderReqModel.getOut_trade_no(), mOrderReqModel.getRole(), "1");
        Router.getInstance().build("/gsc_cashier_native_library/CashierNativeActivity").withParcelable("key_req", mOrderReqModel).withParcelable("model", model).navigation();
    }


}
