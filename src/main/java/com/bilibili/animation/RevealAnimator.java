package com.bilibili.animation;

/**
 * A view that plays a circular reveal.
 */
public interface RevealAnimator {
}
