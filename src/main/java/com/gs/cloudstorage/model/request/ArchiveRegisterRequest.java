/*
 * Builds the multipart POST to "/account/registerAccount" from either one base URL or a list of
 * them. It carries lang, a fresh requestId, the game, user, token and channel values, and an
 * optional ext map as JSON. The constructors only store the values. generateRequest builds the
 * body and hands it to the inherited generateRequest(RequestBody). Unlike the storage requests, it
 * sends no archive or game version parts.
 */
package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.ApiConstants;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ArchiveRegisterRequest extends BaseArchivePostRequest {


    public static ChangeQuickRedirect changeQuickRedirect;
    public String channelId;
    public String accessToken;
    public String gameId;
    public String userId;
    /**
     * Optional extra pairs, sent as one JSON string part named "ext" when not null.
     */
    public Map<String, String> ext;

    /**
     * gameId, userId, accessToken and channelId are all Strings in a row, so their order must be
     * kept when calling; a swap compiles but sends values under the wrong keys.
     */
    public ArchiveRegisterRequest(String baseUrl,String gameId,
                                  String userId, String accessToken,
                                  String channelId,
                                  Map<String, String> ext) {
        super(baseUrl);
        setRequestPath("/account/registerAccount");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
    }

    public ArchiveRegisterRequest(List<String> baseUrls,String gameId,
                                  String userId, String accessToken,
                                  String channelId,
                                  Map<String, String> ext) {
        super(baseUrls);
        setRequestPath("/account/registerAccount");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
    }

    public Request generateRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10866, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // The body is rebuilt each time, so each Request has its own random requestId.
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10865, new Class[0], RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        // A null or empty value becomes "", so all six named parts are always present in the form.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId) ? "" : channelId);
        // Example: a map {"sdk":"1"} is sent as ext={"sdk":"1"}; if converting it throws, the part
        // is dropped and the rest of the body is still built.
        if (ext != null) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                builder.addFormDataPart("ext", jsonObject.toString());
            } catch (Exception e) {
            }
        }
        return builder.build();
    }

}
