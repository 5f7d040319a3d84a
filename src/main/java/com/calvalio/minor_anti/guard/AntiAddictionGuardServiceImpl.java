/*
 * Keeps a time budget for a guarded session and tells listeners when it runs out. reset sets the
 * budget and how many hits are needed before a limit can fire. Each hit subtracts elapsed time
 * from remaining, counts the hit, and calls onUpdate or onLimit on every listener. stop sets
 * period to -1, so both hit methods return false without changing anything until reset is called
 * again.
 */
package com.calvalio.minor_anti.guard;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 防沉迷守护服务
 *
 */
public class AntiAddictionGuardServiceImpl implements AntiAddictionGuardService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 时间片最小单位为 1 分钟
     */
    public static final long MIN_INTERVAL = 60000;
    /**
     * 防沉迷检查频率对应的时间片总时长
     */
    public long period;
    /**
     * 时间片剩余时长
     */
    public long remaining;
    /**
     * 触发限制所需的最少命中次数
     */
    public int tolerance;
    /**
     * 检测命中次数
     */
    public int hitCount;

    public static final int MAX_HIT_TOLERANCE = 5;
    /**
     * 上一次命中的时间戳
     */
    public long lastHitMs;
    
    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    public final List<AntiAddictionGuardListener> listeners = new ArrayList<>();

    private void notifyLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (AntiAddictionGuardListener listener : listeners) {
            listener.onLimit(remaining, hitCount);
        }
    }

    private void notifyUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (AntiAddictionGuardListener listener : listeners) {
            listener.onUpdate(remaining, hitCount);
        }
    }

    @Override
    public void addAntiAddictionGuardListener(AntiAddictionGuardListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14972, new Class[]{AntiAddictionGuardListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public void clearAntiAddictionGuardListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14974, new Class[0], Void.TYPE).isSupported) {
            listeners.clear();
        }
    }

    @Override
    public boolean hit(long elapsed) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(elapsed)}, this, changeQuickRedirect, false, 14969, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long period = this.period;
        // A negative period, set by stop or passed to reset, ignores the hit: hitCount, remaining
        // and the listeners are left untouched.
        if (period < 0) {
            return false;
        }
        long left = this.remaining - elapsed;
        this.remaining = left;
        int hits = this.hitCount + 1;
        this.hitCount = hits;
        // The limit fires only when all three hold: at least tolerance hits, a positive period,
        // and remaining below zero. Example after reset(120000, 2): hit(90000) leaves 30000 with 1
        // hit, so onUpdate; hit(40000) leaves -10000 with 2 hits, so onLimit and true. With a
        // period of 0 the limit never fires.
        if (hits < this.tolerance || period <= 0 || left >= 0) {
            notifyUpdate();
            return false;
        }
        notifyLimit();
        return true;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean hit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14968, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.period < 0) {
            return false;
        }
        // 首次命中按最小时间片计算
        long elapsed = this.lastHitMs > 0 ? System.currentTimeMillis() - this.lastHitMs : MIN_INTERVAL;
        this.lastHitMs = System.currentTimeMillis();
        long left = this.remaining - elapsed;
        this.remaining = left;
        int hits = this.hitCount + 1;
        this.hitCount = hits;
        if (hits < this.tolerance || this.period <= 0 || left >= 0) {
            notifyUpdate();
            return false;
        }
        notifyLimit();
        return true;
    }

    @Override
    public void recharge() {
        // Only the counter is cleared, so a remaining already below zero triggers the limit again
        // once tolerance more hits arrive.
        this.hitCount = 0;
    }

    @Override
    public void removeAntiAddictionGuardListener(AntiAddictionGuardListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14973, new Class[]{AntiAddictionGuardListener.class}, Void.TYPE).isSupported) {
            listeners.remove(listener);
        }
    }

    @Override
    public void reset(long period, int tolerance) {
        this.period = period;
        // lastHitMs is set to -1 below, so the next hit() charges MIN_INTERVAL against this fresh
        // budget.
        this.remaining = period;
        this.tolerance = tolerance;
        this.hitCount = 0;
        this.lastHitMs = -1;
    }

    @Override
    public void stop() {
        this.period = -1;
    }
}
