/*
 * Builds the multipart POST to "/storage/downloadStorage` for one archive, from either one base
 * URL or a list of them. The constructors store the identity, token, channel, archive and version
 * values plus an optional ext map. generateRequestBody turns each value into a form part.
 * generateRequest hands that body to the inherited generateRequest(RequestBody). Apart from the
 * path and the patch method numbers, the code matches ArchiveDeleteRequest.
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

public class ArchiveDownloadRequest extends BaseArchivePostRequest {


    public static ChangeQuickRedirect changeQuickRedirect;
    public String archiveId;
    public String channelId;
    public String accessToken;
    public String archiveName;
    public String gameId;
    public String userId;
    public String gameVersion;
    /**
     * Extra key-value pairs sent as a single JSON string part named "ext"; a null map means the
     * part is left out.
     */
    public Map<String, String> ext;

    /**
     * The arguments run gameId, userId, accessToken, channelId, ext, archiveId, archiveName,
     * gameVersion. Most are Strings, so a swap goes unnoticed by the compiler and only shows up in
     * the sent form.
     */
    public ArchiveDownloadRequest(String baseUrl,
                                  String gameId, String userId, String accessToken,
                                  String channelId, Map<String, String> ext,
                                  String archiveId, String archiveName, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/downloadStorage");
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

    public ArchiveDownloadRequest(List<String> baseUrls,
                                  String gameId, String userId, String accessToken,
                                  String channelId, Map<String, String> ext,
                                  String archiveId, String archiveName, String gameVersion) {
        super(baseUrls);
        setRequestPath("/storage/downloadStorage");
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10862, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // The body is built anew here, so two Requests from the same object carry different
        // requestIds.
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10861, new Class[0], RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        // Null and empty strings both become "", so each of the nine named parts is always sent;
        // only ext is optional.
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
        // Example: a map {"slot":"2"} is sent as ext={"slot":"2"}, an empty map as ext={}, and a
        // null map adds nothing.
        if (ext != null) {
            // A conversion error only loses the ext part, while the rest of the body is still
            // returned.
            try {
                JSONObject jsonObject = new JSONObject(ext);
                builder.addFormDataPart("ext", jsonObject.toString());
            } catch (Exception e) {
            }
        }
        return builder.build();
    }
}
