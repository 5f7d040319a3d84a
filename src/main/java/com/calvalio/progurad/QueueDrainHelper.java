/*
 * Finishes a backpressured stream after its source has completed: items left in a queue reach the
 * subscriber only as far as it has requested, then onComplete follows. drain runs at completion
 * and addRequested on each new request; both work on one shared AtomicLong, and whichever sees the
 * other's change runs drainLoop. createQueue and requestN derive the queue and first request from
 * a prefetch value.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.queue.SpscArrayQueue;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

// The top bit of the state marks completion; the lower bits count requested items.
public final class QueueDrainHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A negative prefetch picks SpscQueue sized by its absolute value, e.g. -16 gives new
     * SpscQueue(16); zero or more picks SpscArrayQueue(prefetch).
     */
    public static <T> SimpleQueue<T> createQueue(int prefetch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(prefetch)}, null, changeQuickRedirect, true, 9423, new Class[]{Integer.TYPE}, SimpleQueue.class);
        if (proxy.isSupported) {
            return (SimpleQueue) proxy.result;
        }
        return prefetch < 0 ? new SpscQueue(-prefetch) : new SpscArrayQueue(prefetch);
    }

    /**
     * Requests Long.MAX_VALUE when prefetch is negative, e.g. -1, and otherwise exactly prefetch,
     * e.g. 128; zero is passed on as a request of 0.
     */
    public static void requestN(Subscription s, int prefetch) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(prefetch)}, null, changeQuickRedirect, true, 9424, new Class[]{Subscription.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        s.request(prefetch < 0 ? Long.MAX_VALUE : (long) prefetch);
    }

    /**
     * Compare-and-set loop that adds n to the count bits while keeping the flag bit as it was,
     * retrying when another thread changed state in between; returns true only when this call ran
     * the drain.
     */
    public static <T> boolean addRequested(long n, Subscriber<? super T> observer, Queue<T> queue, AtomicLong state, BooleanSupplier isCancelled) {
        Object[] args = {new Long(n), observer, queue, state, isCancelled};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 9425, new Class[]{Long.TYPE, Subscriber.class, Queue.class, AtomicLong.class, BooleanSupplier.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        while (true) {
            long current = state.get();
            if (state.compareAndSet(current, BackpressureHelper.addCap(current & 0x7fffffffffffffffL, n) | (current & 0x8000000000000000L))) {
                // Completed with nothing requested yet: the new request starts the drain.
                if (current == Long.MIN_VALUE) {
                    drainLoop(n | 0x8000000000000000L, observer, queue, state, isCancelled);
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * If the supplier throws, ExceptionHelper.throwIfFatal sees the error first, and otherwise the
     * error counts as cancelled so the drain stops.
     */
    public static boolean safeGetAsBoolean(BooleanSupplier stop) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stop}, null, changeQuickRedirect, true, 9426, new Class[]{BooleanSupplier.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return stop.getAsBoolean();
        } catch (Throwable e) {
            ExceptionHelper.throwIfFatal(e);
            return true;
        }
    }

    /**
     * n is the caller's state snapshot; emitted starts with the same flag bit and a zero count, so
     * emitted == n means this pass has sent all it may. Example: state flag|3 sends three items;
     * if state still reads flag|3, 3 is subtracted and false returned, but if a request of 2
     * arrived it reads flag|5 and two more go out. Returns true on cancel or completion.
     */
    public static <T> boolean drainLoop(long n, Subscriber<? super T> observer, Queue<T> queue, AtomicLong state, BooleanSupplier isCancelled) {
        Object[] args = {new Long(n), observer, queue, state, isCancelled};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 9427, new Class[]{Long.TYPE, Subscriber.class, Queue.class, AtomicLong.class, BooleanSupplier.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        while (true) {
            long emitted = 0x8000000000000000L & n;
            while (true) {
                if (emitted != n) {
                    if (safeGetAsBoolean(isCancelled)) {
                        return true;
                    }
                    T value = queue.poll();
                    // An empty poll means the queue ran out, which ends the stream with
                    // onComplete.
                    if (value == null) {
                        observer.onComplete();
                        return true;
                    }
                    observer.onNext(value);
                    emitted++;
                    continue;
                }
                // Checked even when requests are used up, so a cancelled subscriber or an empty
                // queue ends now rather than waiting for another request.
                if (safeGetAsBoolean(isCancelled)) {
                    return true;
                }
                if (queue.isEmpty()) {
                    observer.onComplete();
                    return true;
                }
                n = state.get();
                if (n == emitted) {
                    // Only the count bits are subtracted, leaving the flag; a request added
                    // between get and addAndGet shows in the result and restarts the outer loop.
                    n = state.addAndGet(-(emitted & 0x7fffffffffffffffL));
                    if ((0x7fffffffffffffffL & n) == 0L) {
                        return false;
                    }
                    break;
                }
            }
        }
    }

    public static <T> void drain(Subscriber<? super T> observer, Queue<T> q, AtomicLong r, BooleanSupplier isCancelled) {
        Object[] args = {observer, q, r, isCancelled};
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 9428, new Class[]{Subscriber.class, Queue.class, AtomicLong.class, BooleanSupplier.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty queue completes at once without touching the state.
        if (q.isEmpty()) {
            observer.onComplete();
            return;
        }
        // Emits what is already requested; a false result means requests ran out with items still
        // queued.
        if (drainLoop(r.get(), observer, q, r, isCancelled)) {
            return;
        }
        long current;
        long completed;
        do {
            current = r.get();
            // The flag is already set, so the later drain belongs to whoever set it.
            if ((current & 0x8000000000000000L) != 0L) {
                return;
            }
            completed = 0x8000000000000000L | current;
        } while (!r.compareAndSet(current, completed));
        // A nonzero count means requests arrived after drainLoop returned and before the flag was
        // set; addRequested drains only when it sees the flag with zero count, so they are drained
        // here.
        if (current != 0L) {
            drainLoop(completed, observer, q, r, isCancelled);
        }
    }
}
