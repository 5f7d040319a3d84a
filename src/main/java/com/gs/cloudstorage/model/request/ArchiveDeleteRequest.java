/*
 * Builds the multipart POST to "/storage/deleteStorage" that names one archive, from either one
 * base URL or a list of them. The constructors only store the game, user, token, channel, archive
 * and version values plus an optional ext map. generateRequestBody turns each value into a form
 * part. generateRequest passes that body to the inherited generateRequest(RequestBody). The two
 * constructors differ only in their super call.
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

public class ArchiveDeleteRequest extends BaseArchivePostRequest {


    public static ChangeQuickRedirect changeQuickRedirect;
    public String archiveId;
    public String channelId;
    public String accessToken;
    public String archiveName;
    public String gameId;
    public String userId;
    public String gameVersion;
    /**
     * Optional extra pairs; they are sent as one JSON text part named "ext", and no part is added
     * when the map is null.
     */
    public Map<String, String> ext;

    /**
     * Seven String parameters sit side by side, so swapping arguments such as archiveId and
     * archiveName, or userId and accessToken, still compiles but fills the wrong form parts.
     */
    public ArchiveDeleteRequest(String baseUrl,
                                String gameId, String userId, String accessToken,
                                String channelId, Map<String, String> ext,
                                String archiveId, String archiveName, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/deleteStorage");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    public ArchiveDeleteRequest(List<String> baseUrls,
                                String gameId, String userId, String accessToken,
                                String channelId, Map<String, String> ext,
                                String archiveId, String archiveName, String gameVersion) {
        super(baseUrls);
        setRequestPath("/storage/deleteStorage");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    public Request generateRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10860, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Each call builds a new body, so every Request gets a fresh random requestId.
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10859, new Class[0], RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        // Every string field becomes a part, and a null or empty value is sent as "". The server
        // therefore always receives the same set of keys, whatever was passed. lang comes from the
        // inherited generateLang.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId) ? "" : channelId)
                .addFormDataPart("archiveId", TextUtils.isEmpty(archiveId) ? "" : archiveId)
                .addFormDataPart("archiveName", TextUtils.isEmpty(archiveName) ? "" : archiveName)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion) ? "" : gameVersion);
        // Example: the map {"sdk":"1"} becomes the part ext={"sdk":"1"}, and an empty map becomes
        // ext={}.
        if (ext != null) {
            // If converting the map throws, only the ext part is dropped; the body is still built
            // from the other parts.
            try {
                JSONObject jsonObject = new JSONObject(ext);
                builder.addFormDataPart("ext", jsonObject.toString());
            } catch (Exception e) {
            }
        }
        return builder.build();
    }
}
