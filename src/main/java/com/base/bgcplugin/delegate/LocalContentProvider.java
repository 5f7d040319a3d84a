/*
 * Acts as one host provider that forwards every ContentProvider operation to a provider declared
 * inside a loaded plugin. A caller wraps the real URI: the wrapper's "pkg" query parameter names
 * the plugin and its "uri" parameter holds the original content URI. The call overloads instead
 * take the wrapper from the "wrapper_uri" extra. getProvider turns a wrapper into a live plugin
 * provider, creating it on the UI thread and caching it in the static providers map by authority.
 * Each forwarding method then passes the unwrapped URI to that provider, or returns a fallback
 * when none is found. getProviderAuthority and getContentUri build this provider's own authority
 * from the app package name.
 */
package com.base.bgcplugin.delegate;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.commonlib.utils.ThreadUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.LogFacade;
import com.calvalio.progurad.PluginHost;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 插件内容提供者
 */
public class LocalContentProvider extends ContentProvider {

    /**
     * Static hook checked at the top of each method; a supported result is returned in place of
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //内容提供者map表
    public static final Map<String, ContentProvider> providers = new ConcurrentHashMap<>();

    /**
     * Returns the live static map, not a copy, as a raw Map.
     */
    public static Map getProviders() {
        return providers;
    }

    @Override
    public boolean onCreate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 499, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        LogFacade.d("LocalContentProvider", "onCreate, current thread:" + Thread.currentThread().getName());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 501, new Class[]{Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        if (realProvider != null) {
            return realProvider.getType(originUri);
        }
        return null;
    }

    /**
     * Uses double-checked lookup: an unlocked map read first, then a second read under the lock
     * before creating anything. A null result means the plugin is not loaded, declares no provider
     * for that authority, or creation failed.
     */
    public final ContentProvider getProvider(final Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 500, new Class[]{Uri.class}, ContentProvider.class);
        if (result.isSupported) {
            return (ContentProvider) result.result;
        }
        // The cache key comes from the inner URI, so two plugins exposing the same authority would
        // share one entry.
        final String authority = Uri.parse(uri.getQueryParameter("uri")).getAuthority();
        ContentProvider cachedProvider = providers.get(authority);
        if (cachedProvider != null) {
            return cachedProvider;
        }

        //防止多线程重复初始化
        synchronized (providers) {
            // Re-read under the lock because another thread may have created and cached the
            // provider between the first read and acquiring the lock.
            cachedProvider = providers.get(authority);
            if (cachedProvider != null) {
                return cachedProvider;
            }
            // Only the "pkg" parameter picks the plugin; the authority is then looked up inside
            // that plugin alone.
            final LoadedPlugin plugin = PluginHost.getInstance().getPlugin(uri.getQueryParameter("pkg"));
            if (plugin == null) {
                return null;
            }
            // Flags 0 is passed; a null ProviderInfo means this plugin declares no provider with
            // the authority.
            final ProviderInfo providerInfo = plugin.resolveContentProvider(authority, 0);
            if (providerInfo != null) {
                //切换到主线程进行初始化ContentProvider
                ThreadUtil.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 515, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // The class is loaded through the plugin's class loader with its
                            // no-argument constructor. attachInfo binds it to the plugin context
                            // and runs its onCreate. On any exception nothing is cached, so a
                            // later call tries to create it again.
                            ContentProvider realProvider = (ContentProvider) plugin.getClassLoader().loadClass(providerInfo.name).newInstance();
                            realProvider.attachInfo(plugin.getPluginContext(), providerInfo);
                            providers.put(authority, realProvider);
                        } catch (Exception e) {
                            LogFacade.e("LocalContentProvider", e);
                        }
                    }
                }, true);
                // Reads the map after runOnUiThread returns with true. If the runnable has not
                // stored a provider by then, this is null and the caller takes its fallback.
                return providers.get(authority);
            }
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, values}, this, changeQuickRedirect, false, 506, new Class[]{Uri.class, ContentValues.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        // With no provider, the wrapper URI itself is returned rather than null.
        return realProvider != null ? realProvider.insert(originUri, values) : uri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, values}, this, changeQuickRedirect, false, 509, new Class[]{Uri.class, ContentValues[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        // Zero rows is the fallback when no provider resolves; the same applies to delete and
        // update below.
        return realProvider != null ? realProvider.bulkInsert(originUri, values) : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, selection, selectionArgs}, this, changeQuickRedirect, false, 507, new Class[]{Uri.class, String.class, String[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        return realProvider != null ? realProvider.delete(originUri, selection, selectionArgs) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, values, selection, selectionArgs}, this, changeQuickRedirect, false, 508, new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        return realProvider != null ? realProvider.update(originUri, values, selection, selectionArgs) : 0;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{operations}, this, changeQuickRedirect, false, 510, new Class[]{ArrayList.class}, ContentProviderResult[].class);
        if (result.isSupported) {
            return (ContentProviderResult[]) result.result;
        }
        //resolve the provider while the operations still carry the wrapper uri
        ContentProvider realProvider = null;
        // Only the first operation's wrapper chooses the provider, so every operation in the batch
        // goes to that one provider. An empty list leaves it null, and the method returns an empty
        // array.
        if (operations.size() > 0) {
            realProvider = getProvider(operations.get(0).getUri());
        }
        try {
            //反射修改uri
            Field uriField = ContentProviderOperation.class.getDeclaredField("mUri");
            uriField.setAccessible(true);
            for (ContentProviderOperation operation : operations) {
                uriField.set(operation, Uri.parse(operation.getUri().getQueryParameter("uri")));
            }
        } catch (Exception e) {
            LogFacade.e("LocalContentProvider", e, "content provider applyBatch failed");
            return new ContentProviderResult[0];
        }

        if (realProvider != null) {
            return realProvider.applyBatch(operations);
        }
        return new ContentProviderResult[0];
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, mode}, this, changeQuickRedirect, false, 511, new Class[]{Uri.class, String.class}, ParcelFileDescriptor.class);
        if (result.isSupported) {
            return (ParcelFileDescriptor) result.result;
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        if (realProvider != null) {
            return realProvider.openFile(originUri, mode);
        } else {
            // Falls back to the base implementation with the wrapper URI, which for a plain
            // ContentProvider throws FileNotFoundException.
            return super.openFile(uri, mode);
        }
    }

    @Override
    public Bundle call(String authority, String method, String arg, Bundle extras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{authority, method, arg, extras}, this, changeQuickRedirect, false, 502, new Class[]{String.class, String.class, String.class, Bundle.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Without a "wrapper_uri" extra there is no way to pick a plugin, so the call returns
        // null.
        if (extras == null || extras.getString("wrapper_uri") == null) {
            return null;
        }
        Uri wrapperUri = Uri.parse(extras.getString("wrapper_uri"));
        ContentProvider realProvider = getProvider(wrapperUri);
        Uri originUri = Uri.parse(wrapperUri.getQueryParameter("uri"));
        return realProvider != null ? realProvider.call(originUri.getAuthority(), method, arg, extras) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, 503, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        return realProvider != null ? realProvider.query(originUri, projection, selection, selectionArgs, sortOrder) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, projection, queryArgs, cancellationSignal}, this, changeQuickRedirect, false, 504, new Class[]{Uri.class, String[].class, Bundle.class, CancellationSignal.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        return realProvider != null ? realProvider.query(originUri, projection, queryArgs, cancellationSignal) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, projection, selection, selectionArgs, sortOrder, cancellationSignal}, this, changeQuickRedirect, false, 505, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class, CancellationSignal.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        ContentProvider realProvider = getProvider(uri);
        Uri originUri = Uri.parse(uri.getQueryParameter("uri"));
        return realProvider != null ? realProvider.query(originUri, projection, selection, selectionArgs, sortOrder, cancellationSignal) : null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{method, arg, extras}, this, changeQuickRedirect, false, 512, new Class[]{String.class, String.class, Bundle.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        LogFacade.d("LocalContentProvider", "call %s with extras : %s", method, extras);
        if (extras != null && extras.getString("wrapper_uri") != null) {
            ContentProvider realProvider = getProvider(Uri.parse(extras.getString("wrapper_uri")));
            if (realProvider != null) {
                return realProvider.call(method, arg, extras);
            }
        }
        return null;
    }

    /**
     * Example: package "com.example.app" gives "com.example.app.bgc.local.Provider".
     */
    public static String getProviderAuthority(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 513, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getPackageName() + ".bgc.local.Provider";
    }

    public static String getContentUri(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 514, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "content://" + getProviderAuthority(context);
    }
}
