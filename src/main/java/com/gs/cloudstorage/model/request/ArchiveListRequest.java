/*
 * Builds the multipart POST to "/storage/mult/list" that asks for a user's archives, from either
 * one base URL or a list of them. The constructors store the game, user, token, channel and
 * version values plus an optional ext map. generateRequestBody turns these into form parts along
 * with fixed paging values. generateRequest passes that body to the inherited
 * generateRequest(RequestBody).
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

public class ArchiveListRequest extends BaseArchivePostRequest {


    public static ChangeQuickRedirect changeQuickRedirect;
    public String channelId;
    public String accessToken;
    public String gameId;
    public String userId;
    public String gameVersion;
    /**
     * The body below sends fixed paging strings, so whatever is stored in pageSize or pageNo does
     * not reach the request.
     */
    public String pageSize;
    public String pageNo;
    public Map<String, String> ext;

    /**
     * No archive id or name is taken, since the request lists archives rather than naming one.
     */
    public ArchiveListRequest(String baseUrl,
                              String gameId, String userId, String accessToken,
                              String channelId, Map<String, String> ext, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/mult/list");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.gameVersion = gameVersion;
    }

    public ArchiveListRequest(List<String> baseUrls,
                              String gameId, String userId, String accessToken,
                              String channelId, Map<String, String> ext, String gameVersion) {
        super(baseUrls);
        setRequestPath("/storage/mult/list");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.gameVersion = gameVersion;
    }

    public Request generateRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10864, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // A fresh body is built per call, giving each Request a new requestId.
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10863, new Class[0], RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        // Empty or null strings go out as "", and the page is always pageNo "1" with pageSize "2".
        // The server is therefore asked for the first page with a page size of two.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId) ? "" : channelId)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion) ? "" : gameVersion)
                .addFormDataPart("pageSize", "2")
                .addFormDataPart("pageNo", "1");
        // Example: {"sdk":"1"} becomes the part ext={"sdk":"1"}, and a null map sends no ext part
        // at all.
        if (ext != null) {
            // If the map cannot be converted, the ext part is skipped and the other parts are
            // still sent.
            try {
                JSONObject jsonObject = new JSONObject(ext);
                builder.addFormDataPart("ext", jsonObject.toString());
            } catch (Exception e) {
            }
        }
        return builder.build();
    }
}
