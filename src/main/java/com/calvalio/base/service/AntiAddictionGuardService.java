package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

/**
 * Counts play time against a period; listeners hear each update and the limit.
 */
public interface AntiAddictionGuardService extends IProvider {
    interface AntiAddictionGuardListener {
        void onGuardUpdate(long timeLeft, int num);

        void onGuardLimit(long timeLeft, int num);

        default void onUpdate(long timeLeft, int num) {
            onGuardUpdate(timeLeft, num);
        }

        default void onLimit(long timeLeft, int num) {
            onGuardLimit(timeLeft, num);
        }
    }

    void addAntiAddictionGuardListener(AntiAddictionGuardListener listener);

    void removeAntiAddictionGuardListener(AntiAddictionGuardListener listener);

    void clearAntiAddictionGuardListener();

    boolean hit();

    boolean hit(long elapsed);

    void recharge();

    void reset(long period, int tolerance);

    void stop();
}
