/*
 * Converts an OkHttp Response into its body text: convertResponse delegates to readBody, which
 * returns "" when there is no body.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.convert.Converter;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringResponseConverter implements Converter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String readBody(Response response) {

        Object[] paramsArray = new Object[]{response};

        PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, this, changeQuickRedirect, false,
                17831, new Class[]{Response.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        ResponseBody body = response.body();

        if (body == null) {
            return "";
        }

        try {
            // ResponseBody.string() reads the whole body and closes it; any exception, including a
            // checked IOException, is rethrown as-is rather than wrapped.
            return body.string();
        } catch (Exception e) {
            throw rethrow(e);
        }

    }

    @Override
    public Object convertResponse(Response response) {
        Object[] paramsArray = new Object[]{response};

        PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, this, changeQuickRedirect, false,
                17832, new Class[]{Response.class}, Object.class);

        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        return readBody(response);
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
