/*
 * Builds the multipart POST that uploads one save archive zip to the "/storage/mult/upload" path
 * of the base URLs it is given. The constructors only store the metadata and the file in public
 * fields; nothing is read until generateRequest runs, which calls generateRequestBody and passes
 * the result to the base class. Because the body is built at that point, any field changed after
 * construction but before generateRequest is what gets sent.
 */
package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.calvalio.progurad.ApiConstants;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ArchiveUploadRequest extends BaseArchivePostRequest {

    public String gameId;
    public String userId;
    public String accessToken;
    public String channelId;
    public String archiveName;
    public String archiveDesc;
    public long archiveTime;
    public long archiveSize;
    public String archiveSlot;
    public String gameVersion;

    //实际的存档文件
    public File archiveZip;
    /**
     * Sent under the form name "archiveMd5"; like the other text fields, a null or empty value
     * becomes an empty string.
     */
    public String archiveMD5;
    /**
     * Turned into one JSON object string in the "ext" part; when null, that part is left out.
     */
    public Map<String, String> ext;

    /**
     * Takes a single URL; the list constructor below differs only in what it hands to the base
     * class, and both set the same request path and probe path.
     */
    public ArchiveUploadRequest(String checkUrl, String gameId, String userId, String accessToken, String channelId,
                                Map<String, String> ext, String archiveName, String archiveDesc, long archiveTime, long archiveSize,
                                String archiveSlot, String gameVersion, File archiveZip, String archiveMD5) {
        super(checkUrl);
        setRequestPath("/storage/mult/upload");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveName = archiveName;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSize = archiveSize;
        this.archiveSlot = archiveSlot;
        this.gameVersion = gameVersion;
        this.archiveZip = archiveZip;
        this.archiveMD5 = archiveMD5;
    }

    public ArchiveUploadRequest(List<String> baseUrls, String gameId, String userId, String accessToken, String channelId,
                                Map<String, String> ext, String archiveName, String archiveDesc, long archiveTime, long archiveSize,
                                String archiveSlot, String gameVersion, File archiveZip, String archiveMD5) {
        super(baseUrls);
        setRequestPath("/storage/mult/upload");
        setProbePath(ApiConstants.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveName = archiveName;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSize = archiveSize;
        this.archiveSlot = archiveSlot;
        this.gameVersion = gameVersion;
        this.archiveZip = archiveZip;
        this.archiveMD5 = archiveMD5;
    }

    /**
     * Each call builds a fresh body, so every generated request carries a new requestId.
     */
    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {

        // TextUtils.isEmpty is true for both null and "", so missing strings are posted as empty
        // parts rather than skipped. The two longs are sent as decimal text, e.g. an archiveSize
        // of 1048576 becomes "1048576". The zip is read from archiveZip with type application/zip
        // and uses archiveName as its file name.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId)?"": gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId)?"": userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken)?"": accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId)?"": channelId)
                .addFormDataPart("archiveName", TextUtils.isEmpty(archiveName)?"": archiveName)
                .addFormDataPart("archiveDesc", TextUtils.isEmpty(archiveDesc)?"": archiveDesc)
                .addFormDataPart("archiveTime",  String.valueOf(archiveTime))
                .addFormDataPart("archiveSize",  String.valueOf(archiveSize))
                .addFormDataPart("archiveSlot",  TextUtils.isEmpty(archiveSlot)?"": archiveSlot)
                .addFormDataPart("multipartFile", archiveName, RequestBody.create(MediaType.parse("application/zip"), archiveZip))
                .addFormDataPart("archiveMd5", TextUtils.isEmpty(archiveMD5)?"": archiveMD5)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion)?"": gameVersion);


        if (ext != null) {
            // If building the JSON throws, the exception is dropped and the body is sent without
            // an "ext" part.
            try {
                JSONObject jsonObject = new JSONObject(ext);
                builder.addFormDataPart("ext", jsonObject.toString());
            } catch (Exception e) {
            }
        }

        return builder.build();
    }
}
