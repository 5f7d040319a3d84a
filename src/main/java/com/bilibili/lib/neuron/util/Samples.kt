package com.bilibili.lib.neuron.util

import java.util.Random

@PublishedApi
internal const val MIN = 0

@PublishedApi
internal const val MAX = 100

private val sRandom = Random()

@PublishedApi
internal fun randInt(min: Int, max: Int): Int {
    // Both bounds are inclusive: randInt(0, 99) gives one of 100 values. max must not be below
    // min, or nextInt gets a non-positive bound and throws.
    return sRandom.nextInt(max - min + 1) + min
}

@Suppress("NOTHING_TO_INLINE")
@PublishedApi
internal inline fun randomInt(): Int {
    // Yields 0..99, so sample(30) is true for 30 of the 100 values, which is 30%. A threshold of 0
    // or less never passes, and 100 or more always does.
    return randInt(MIN, MAX - 1)
}

@Suppress("NOTHING_TO_INLINE")
inline fun sample(threshold: Int): Boolean {
    return (randomInt() < threshold)
}

/**
 * Returns true with a probability of roughly [thresholdF] percent;
 * a larger [factor] gives finer resolution for fractional thresholds.
 */
@Suppress("NOTHING_TO_INLINE")
fun sample(thresholdF: Float, factor: Int = 1): Boolean {
    // The range is 0..factor*100 inclusive. With factor 10 and thresholdF 0.5, values 0..4 of 1001
    // pass, about 0.5%.
    return (randInt(MIN, factor * MAX) < thresholdF * factor)
}
