/*
 * Base for the archive POST requests. The constructors pass URLs and a failure mode straight to
 * PostRequest, and generateLang supplies the language code that subclasses put in their "lang"
 * form field. It reads the first locale from the context held by HttpClientUtils, so that context
 * must be set before a body is built.
 */
package com.gs.cloudstorage.model.request;

import com.http.lib.HttpClientUtils;
import com.http.lib.request.PostRequest;

import java.util.List;

public class BaseArchivePostRequest extends PostRequest {

    public BaseArchivePostRequest(String baseUrl) {
        super(baseUrl);
    }

    public BaseArchivePostRequest(String... baseUrls) {
        super(baseUrls);
    }

    public BaseArchivePostRequest(List<String> baseUrls) {
        super(baseUrls);
    }

    public BaseArchivePostRequest(int failureMode, String... baseUrls) {
        super(failureMode, baseUrls);
    }

    public BaseArchivePostRequest(int failureMode, List<String> baseUrls) {
        super(failureMode, baseUrls);
    }

    /**
     * 在字段中拼接语言
     */
    public String generateLang() {
        String language = HttpClientUtils.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
        String country = HttpClientUtils.getContext().getResources().getConfiguration().getLocales().get(0).getCountry();
        // Chinese is split by region: zh-TW, zh-HK and zh-MO give "zh", any other Chinese locale
        // such as zh-CN gives "cn", and other languages pass through unchanged, e.g. en-US gives
        // "en".
        if ("zh".equals(language)) {
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh";
            }else {
                return "cn";
            }
        } else {
            return language;
        }
    }

}
