/*
 * Adapts a framework Animator to the SupportAnimator API, holding it only through a weak reference
 * so the wrapper does not keep it alive. Each control method first fetches the animator and does
 * nothing, or reports not running, once it has been collected. Listener registration bridges the
 * two APIs by wrapping the support listener in a framework listener whose four callbacks drop the
 * Animator argument.
 */
package com.bilibili.animation;

import android.animation.Animator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
final class SupportAnimatorLollipop extends SupportAnimator {
    /**
     * Weak so this wrapper never extends the animator's lifetime; every read has to handle a null
     * result.
     */
    WeakReference<Animator> mAnimator;

    SupportAnimatorLollipop(Animator animator, RevealAnimator view) {
        super(view);
        this.mAnimator = new WeakReference<>(animator);
    }

    @Override
    public Object get() {
        // Returns the raw framework Animator, or null after it has been garbage collected.
        return mAnimator.get();
    }

    @Override
    public void start() {
        Animator anim = mAnimator.get();
        if (anim != null) {
            anim.start();
        }
    }

    @Override
    public void setDuration(int duration) {
        Animator anim = mAnimator.get();
        if (anim != null) {
            anim.setDuration(duration);
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        Animator anim = mAnimator.get();
        if (anim != null) {
            anim.setInterpolator(interpolator);
        }
    }

    @Override
    public void addListener(final AnimatorListener listener) {
        Animator anim = mAnimator.get();
        if (anim == null) {
            return;
        }

        // A null support listener is handed straight to the framework animator instead of being
        // wrapped.
        if (listener == null) {
            anim.addListener(null);
            return;
        }

        // A fresh adapter is created on each call, so registering the same support listener twice
        // makes every callback fire twice.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }

    @Override
    public boolean isRunning() {
        Animator anim = mAnimator.get();
        // A collected animator counts as not running.
        return anim != null && anim.isRunning();
    }

    @Override
    public void cancel() {
        Animator anim = mAnimator.get();
        if (anim != null) {
            anim.cancel();
        }
    }

    @Override
    public void end() {
        Animator anim = mAnimator.get();
        if (anim != null) {
            anim.end();
        }
    }

    @Override
    public void setupStartValues() {
        Animator anim = mAnimator.get();
        if (anim != null) {
            anim.setupStartValues();
        }
    }

    @Override
    public void setupEndValues() {
        Animator anim = mAnimator.get();
        if (anim != null) {
            anim.setupEndValues();
        }
    }

    @Override
    public boolean isNativeAnimator() {
        // True because the wrapped object is always a framework Animator.
        return true;
    }
}
