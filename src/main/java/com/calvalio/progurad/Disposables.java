/*
 * Factory for Disposable handles: a shared empty instance, or one that wraps a Runnable.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.disposables.RunnableDisposable;
import com.base.rxjava.internal.disposables.EmptyDisposable;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class Disposables {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static Disposable empty() {
		return EmptyDisposable.INSTANCE;
	}

	public static Disposable create(Runnable run) {

		Object[] paramsArray = new Object[]{run};
		PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, null, changeQuickRedirect, true, 4279, new Class[]{Runnable.class}, Disposable.class);

		if (proxyResult.isSupported) {
			return (Disposable) proxyResult.result;
		}

		// The Runnable is checked by Preconditions.requireNonNull with the message "run is null"
		// before any RunnableDisposable is built, unless PatchProxy has already supplied the
		// result.
		Preconditions.requireNonNull(run, "run is null");
		return new RunnableDisposable(run);
	}
}
