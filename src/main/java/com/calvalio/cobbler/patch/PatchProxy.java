package com.calvalio.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

/** Routes a patchable method to its loaded patch, if any. */
public class PatchProxy {

    private PatchProxy() {
    }

    /** The key by which a patch names a method: its number, and whether it is static. */
    public static String methodKey(int methodNumber, boolean isStatic) {
        return methodNumber + (isStatic ? ":static" : ":instance");
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (changeQuickRedirect == null) {
            return result;
        }
        Object[] params = args;
        if (!isStatic) {
            params = new Object[args.length + 1];
            System.arraycopy(args, 0, params, 0, args.length);
            params[args.length] = current;
        }
        String key = methodKey(methodNumber, isStatic);
        if (changeQuickRedirect.isSupport(key, params)) {
            result.isSupported = true;
            result.result = changeQuickRedirect.accessDispatch(key, params);
        }
        return result;
    }
}
