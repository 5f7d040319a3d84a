package com.calvalio.progurad;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A {@link RequestExecutor} which uses OkHttp to execute requests. */
public final class OkHttpDownloader implements RequestExecutor {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The client is kept only as a Call.Factory. cache is the client's own cache and is null when a
   * caller's client has none.
   */
  public final Call.Factory callFactory;
  public final Cache cache;

  /**
   * Create a new downloader that uses OkHttp, with a cache in the default cache directory
   * for the given context.
   */
  public OkHttpDownloader(final Context context) {
    // The directory comes from CacheUtils, and its size limit from calculateDiskCacheSize for that
    // directory.
    this(CacheUtils.createDefaultCacheDir(context));
  }

  /** Create a new downloader that uses OkHttp with the specified OkHttp client. */
  public OkHttpDownloader(final OkHttpClient client) {
    this.callFactory = client;
    this.cache = client.cache();
  }

  /**
   * Create a new downloader that uses OkHttp. This will install a cache into the specified
   * directory.
   *
   * @param cacheDir The directory in which the cache should be stored
   */
  public OkHttpDownloader(final File cacheDir) {
    this(cacheDir, CacheUtils.calculateDiskCacheSize(cacheDir));
  }

  /**
   * Create a new downloader that uses OkHttp. This will install a cache into the specified
   * directory.
   *
   * @param cacheDir The directory in which the cache should be stored
   * @param maxSize The size limit for the cache.
   */
  public OkHttpDownloader(final File cacheDir, final long maxSize) {
    // Each constructor except the client one builds its own client, so these downloaders never
    // share connections or cache.
    this(new OkHttpClient.Builder().cache(new Cache(cacheDir, maxSize)).build());
  }

  @Override
  public Response execute(final Request request) throws IOException {

    PatchProxyResult p_ret = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2265, new Class[]{Request.class}, Response.class);
    if(p_ret.isSupported) {
        return (Response) p_ret.result;
    }
    // The call is synchronous and blocks the calling thread. The caller owns the returned Response
    // and must close it.
    return callFactory.newCall(request).execute();
  }
}
