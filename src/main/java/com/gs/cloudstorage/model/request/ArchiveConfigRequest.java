/*
 * Builds the POST for "/config/getConfig" from either one base URL or a list of them, with the
 * probe path taken from ApiConstants. generateRequest builds a multipart body holding lang, a
 * fresh requestId and gameId. It then hands that body to the inherited
 * generateRequest(RequestBody) to produce the Request.
 */
package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.ApiConstants;

import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ArchiveConfigRequest extends BaseArchivePostRequest {


    public static ChangeQuickRedirect changeQuickRedirect;
    public String gameId;

    public ArchiveConfigRequest(String baseUrl, String gameId) {
        super(baseUrl);
        setRequestPath("/config/getConfig");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
    }

    public ArchiveConfigRequest(List<String> baseUrls, String gameId) {
        super(baseUrls);
        setRequestPath("/config/getConfig");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
    }

    public Request generateRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10858, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // The body is rebuilt on every call, so each Request carries its own random requestId.
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10857, new Class[0], RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        // A null or empty gameId is sent as "", so the part is always present and null is never
        // passed to addFormDataPart.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId);
        return builder.build();
    }
}
