/*
 * Lock-free arithmetic for a shared AtomicLong counter of outstanding demand. Saturating add and
 * multiply helpers feed compare-and-set loops that raise the counter when more is asked for and
 * lower it when items are delivered. Long.MAX_VALUE acts as a sticky unbounded value that none of
 * the loops change, and the Bounded variants also leave Long.MIN_VALUE untouched. Each counter
 * method first calls PatchProxy.proxy and returns that result instead when isSupported is set.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureHelper {

	/**
	 * Passed to each PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	// Adds two values, saturating at Long.MAX_VALUE on overflow.
	public static long addCap(long a, long b) {
		long u = a + b;
		// A negative sum means the add wrapped, which holds only when both inputs are
		// non-negative; e.g. Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and is clamped to
		// Long.MAX_VALUE.
		if (u < 0) {
			return Long.MAX_VALUE;
		}
		return u;
	}

	// Multiplies two values, saturating at Long.MAX_VALUE on overflow.
	public static long multiplyCap(long a, long b) {
		long u = a * b;
		// If neither operand has bits above bit 30, both are below 2^31 and the product stays
		// below 2^62, so the division check is skipped; otherwise dividing back detects a wrap,
		// e.g. 2^32 * 2^32 wraps to 0, and 0 / 2^32 != 2^32 gives Long.MAX_VALUE.
		if (((a | b) >>> 31) != 0) {
			if (a != 0 && u / a != b) {
				return Long.MAX_VALUE;
			}
		}
		return u;
	}

	public static long addRequested(AtomicLong requested, long n) {

		Object[] paramsArray = new Object[]{requested, new Long(n)};
		PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, null, changeQuickRedirect, true, 9355, new Class[]{AtomicLong.class, long.class}, long.class);

		if (proxyResult.isSupported) {
			return (long) proxyResult.result;
		}

		long r, u;
		// Retries until no other thread changed the counter between get and compareAndSet; the
		// value seen before the add is returned, not the new total.
		do {
			r = requested.get();
			if (r == Long.MAX_VALUE) {
				return Long.MAX_VALUE;
			}
			u = addCap(r, n);
		} while (!requested.compareAndSet(r, u));

		return r;
	}

	public static long addRequestedBounded(AtomicLong requested, long n) {

		Object[] paramsArray = new Object[]{requested, new Long(n)};
		PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, null, changeQuickRedirect, true, 9356, new Class[]{AtomicLong.class, long.class}, long.class);

		if (proxyResult.isSupported) {
			return (long) proxyResult.result;
		}

		long r;
		long u;
		do {
			r = requested.get();
			// Long.MIN_VALUE is returned and left in place, so no request moves the counter away
			// from it.
			if (r == Long.MIN_VALUE) {
				return Long.MIN_VALUE;
			}
			if (r == Long.MAX_VALUE) {
				return Long.MAX_VALUE;
			}
			u = addCap(r, n);
		} while (!requested.compareAndSet(r, u));

		return r;
	}

	public static long produced(AtomicLong requested, long n) {

		Object[] paramsArray = new Object[]{requested, new Long(n)};
		PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, null, changeQuickRedirect, true, 9357, new Class[]{AtomicLong.class, long.class}, long.class);

		if (proxyResult.isSupported) {
			return (long) proxyResult.result;
		}

		long current;
		long update;
		do {
			current = requested.get();
			if (current == Long.MAX_VALUE) {
				return Long.MAX_VALUE;
			}
			// Subtracts delivered items; unlike addRequested, the new value is returned rather
			// than the old one.
			update = current - n;
			// Delivering more than was requested passes an IllegalStateException to
			// ErrorPlugins.onError and clamps to zero; e.g. current 3 and n 5 give update -2,
			// which is reported and stored as 0.
			if (update < 0) {
				ErrorPlugins.onError(new IllegalStateException("More produced than requested: " + update));
				update = 0;
			}
		} while (!requested.compareAndSet(current, update));

		return update;
	}

	public static long producedBounded(AtomicLong requested, long n) {

		Object[] paramsArray = new Object[]{requested, new Long(n)};
		PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, null, changeQuickRedirect, true, 9358, new Class[]{AtomicLong.class, long.class}, long.class);

		if (proxyResult.isSupported) {
			return (long) proxyResult.result;
		}

		long current;
		long update;
		do {
			current = requested.get();
			// Same as produced, except Long.MIN_VALUE is also returned without being changed.
			if (current == Long.MIN_VALUE) {
				return Long.MIN_VALUE;
			}
			if (current == Long.MAX_VALUE) {
				return Long.MAX_VALUE;
			}
			update = current - n;
			if (update < 0) {
				ErrorPlugins.onError(new IllegalStateException("More produced than requested: " + update));
				update = 0;
			}
		} while (!requested.compareAndSet(current, update));

		return update;
	}
}
