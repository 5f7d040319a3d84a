package com.calvalio.base;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.TagUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The server config in memory: the host lines of each business, the server clock offset, the
 * switches and the agreement config with its acceptance kept on the device.
 */
public class GSCBaseConfig {
    public static final GSCBaseConfig INSTANCE = new GSCBaseConfig();
    public final LinkedList<String> loginLines = lines(), payLines = lines(), commLines = lines(), regLines = lines();
    public String agreementHost = CommonInterface.HOST_COMMON_BUSINESS;
    public ConfigResModel config = new ConfigResModel();
    public ConfigAgreementResModel agreement;
    public long timeOffset;

    static LinkedList<String> lines() {
        return new LinkedList<>(Collections.singletonList(CommonInterface.HOST_COMMON_BUSINESS));
    }

    public static GSCBaseConfig getInstance() {
        return INSTANCE;
    }

    public static GSCBaseConfig G() {
        return INSTANCE;
    }

    public synchronized void setConfig(ConfigResModel model) {
        if (model == null) return;
        config = model;
        boolean https = !"0".equals(model.config_https);
        fill(loginLines, https ? model.config_login_https : model.config_login_http);
        fill(payLines, https ? model.config_pay_https : model.config_pay_http);
        fill(regLines, https ? model.config_reg_https_list : model.config_reg_http_list);
        fill(commLines, https ? model.http_lists : model.http_list);
        try {
            long t = Long.parseLong(model.timestamp);
            timeOffset = (t < 100000000000L ? t * 1000L : t) - System.currentTimeMillis();
        } catch (Throwable ignored) {
        }
    }

    public void a(ConfigResModel model) {
        setConfig(model);
    }

    static void fill(LinkedList<String> target, String hosts) {
        LinkedList<String> list = CommonTools.parseUrlList(hosts);
        if (!list.isEmpty()) switchUrls(target, list);
    }

    /** Server time in ms. */
    public long getTimestamp() {
        return System.currentTimeMillis() + timeOffset;
    }

    public long u() {
        return getTimestamp();
    }

    public LinkedList<String> getApiUrls() {
        return loginLines;
    }

    public LinkedList<String> getBaseUrls() {
        return loginLines;
    }

    public LinkedList<String> getServerUrls() {
        return loginLines;
    }

    public LinkedList<String> getUrlList() {
        return loginLines;
    }

    public LinkedList<String> getDomainList() {
        return loginLines;
    }

    public LinkedList<String> getLoginNetList() {
        return loginLines;
    }

    public LinkedList<String> e() {
        return loginLines;
    }

    public LinkedList<String> getPayApiUrls() {
        return payLines;
    }

    public LinkedList<String> getHostList() {
        return payLines;
    }

    public LinkedList<String> getPayNetList() {
        return payLines;
    }

    public LinkedList<String> getCommNetList() {
        return commLines;
    }

    public LinkedList<String> getConfigNetList() {
        return commLines;
    }

    public LinkedList<String> getFreeNetList() {
        return commLines;
    }

    public LinkedList<String> getRegTourNetList() {
        return regLines;
    }

    public String getHost() {
        return commLines.isEmpty() ? CommonInterface.HOST_COMMON_BUSINESS : commLines.getFirst();
    }

    /**
     * Puts the lines a request switched to in place of target's.
     */
    public static void switchUrls(List<String> target, List<String> lines) {
        if (target == null || lines == null || lines.isEmpty()) return;
        synchronized (target) {
            target.clear();
            target.addAll(lines);
        }
    }

    public void updateUrls(List<String> target, List<String> lines) {
        switchUrls(target, lines);
    }

    public void updateLines(List<String> target, List<String> lines) {
        switchUrls(target, lines);
    }

    public void updateDomainList(List<String> target, List<String> lines) {
        switchUrls(target, lines);
    }

    public void replaceHostList(List<String> target, List<String> lines) {
        switchUrls(target, lines);
    }

    public void b(List<String> target, List<String> lines) {
        switchUrls(target, lines);
    }

    /**
     * Moves the lines of a host that failed to the end of the list.
     */
    public void markUrlFailed(List<String> target, String host) {
        if (target == null || TextUtils.isEmpty(host)) return;
        synchronized (target) {
            List<String> failed = new ArrayList<>();
            for (Iterator<String> it = target.iterator(); it.hasNext(); ) {
                String line = it.next();
                if (line != null && line.startsWith(host)) {
                    failed.add(line);
                    it.remove();
                }
            }
            target.addAll(failed);
        }
    }

    public void markHostFailed(List<String> target, String host) {
        markUrlFailed(target, host);
    }

    public void markFailedHost(List<String> target, String host) {
        markUrlFailed(target, host);
    }

    public void markLineFailed(List<String> target, String host) {
        markUrlFailed(target, host);
    }

    public void markFailedDomain(List<String> target, String host) {
        markUrlFailed(target, host);
    }

    public void reportInvalidHost(List<String> target, String host) {
        markUrlFailed(target, host);
    }

    public void reportBadHost(List<String> target, String host) {
        markUrlFailed(target, host);
    }

    public void a(List<String> target, String host) {
        markUrlFailed(target, host);
    }

    public ConfigResModel.QuickConfigInfo r() {
        try {
            return new Gson().fromJson(config.config_quick_login, ConfigResModel.QuickConfigInfo.class);
        } catch (Throwable e) {
            return null;
        }
    }

    public List<ConfigLoginOptionResModel> getLoginOptions() {
        try {
            List<ConfigLoginOptionResModel> list = new Gson().fromJson(config.login_option, new TypeToken<List<ConfigLoginOptionResModel>>() {
            }.getType());
            if (list != null) return list;
        } catch (Throwable ignored) {
        }
        return new ArrayList<>();
    }

    public String getCaptchaUrl() {
        return config.config_risk_verify_url;
    }

    public String getAccountCaptchaUrl() {
        return config.config_geetest_url;
    }

    public String getPayCaptchaUrl() {
        return config.config_risk_verify_url_pay;
    }

    public String getImageCaptchaUrl() {
        return config.config_img_url;
    }

    public boolean isRealNameEnabled() {
        return "1".equals(config.config_realname);
    }

    public boolean isCooperationGame() {
        return !"0".equals(config.cooperation_mode);
    }

    public boolean isGameCenterAgreementHidden() {
        return "0".equals(config.joint_operation_agreement);
    }

    public void setAgreementConfig(ConfigAgreementResModel model) {
        agreement = model;
    }

    public boolean isAccountAgreementMode() {
        return agreement != null ? "1".equals(agreement.agreement_mode) : "1".equals(config.agreement_mode);
    }

    public boolean isSimpleAgreementMode() {
        return !isAccountAgreementMode();
    }

    public boolean shouldShowAccountAgreement() {
        return agreement != null && agreement.show_popup == 1;
    }

    public boolean shouldShowSimpleAgreement() {
        return agreement != null && agreement.show_popup == 1;
    }

    public boolean isAgreementRequired() {
        return agreement != null && agreement.required == 1;
    }

    public boolean isUpdatedAgreementEnabled() {
        return agreement != null && agreement.update_enable == 1;
    }

    public boolean isUpdatedAgreementPopupEnabled() {
        return agreement != null && agreement.update_popup == 1;
    }

    public boolean isAgreementEnabled() {
        return agreement != null && isAccountAgreementMode();
    }

    public boolean isAgreementDialogEnabled() {
        return agreement != null && agreement.dialog_enable == 1;
    }

    String version() {
        return agreement == null || agreement.version == null ? config.effective_agreement_version : agreement.version;
    }

    static SharedPreferences prefs() {
        return TagUtils.prefs();
    }

    /** Stores that the current agreement version was accepted on this device. */
    public void markAgreementAccepted() {
        prefs().edit().putString("agreed_version", version()).apply();
    }

    public boolean isAgreementUpdated() {
        String v = prefs().getString("agreed_version", "");
        return !TextUtils.isEmpty(v) && !v.equals(version());
    }

    public void markUserAgreed(String uid) {
        prefs().edit().putString("agreed_version_" + uid, version()).apply();
    }

    public void setAgreementAgreed(String uid) {
        markUserAgreed(uid);
    }

    public boolean hasUserAgreed(String uid) {
        return !TextUtils.isEmpty(prefs().getString("agreed_version_" + uid, ""));
    }

    public boolean isAgreementAgreed(String uid) {
        return hasUserAgreed(uid);
    }

    public boolean isAgreementUpdatedForUser(String uid) {
        String v = prefs().getString("agreed_version_" + uid, "");
        return !TextUtils.isEmpty(v) && !v.equals(version());
    }

    public boolean shouldOverrideAgreement(String uid) {
        return isUpdatedAgreementEnabled() && isAgreementUpdatedForUser(uid);
    }
}
