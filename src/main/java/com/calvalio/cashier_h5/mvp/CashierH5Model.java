package com.calvalio.cashier_h5.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Creates the platform order for the H5 cashier on the pay lines. An 800011 answer naming a
 * backup_server not tried yet sends the order again there; a null or empty lines uses the pay lines.
 */
public class CashierH5Model extends Base2Model {
    public final LinkedList<String> urls = new LinkedList<>();
    public final ArrayList<String> backupServers = new ArrayList<>();

    @Override
    public List<String> getUrls() {
        return urls;
    }

    public void createOrder(final Map<String, Object> map, LinkedList<String> lines, final ResultCallback<String> callback) {
        urls.clear();
        urls.addAll(lines != null && !lines.isEmpty() ? lines : GSCBaseConfig.getInstance().getPayApiUrls());
        execute(map, CommonInterface.ADD_PAY_ORDER, new StringCallback() {
            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                GSCBaseConfig.switchUrls(GSCBaseConfig.getInstance().getPayApiUrls(), new LinkedList<>(list));
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String body) {
                if (!CommonTools.checkIsJSONObject(body)) {
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getPayApiUrls(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    try {
                        CodeModel code = new Gson().fromJson(body, CodeModel.class);
                        if (TextUtils.equals("800011", code.code) && !TextUtils.isEmpty(code.backup_server) && !backupServers.contains(code.backup_server)) {
                            backupServers.add(code.backup_server);
                            LinkedList<String> next = CommonTools.parseUrlList(code.backup_server);
                            if (next != null && !next.isEmpty()) {
                                createOrder(map, next, callback);
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    callback.onSuccess(body);
                }
                callback.onComplete();
            }
        });
    }
}
