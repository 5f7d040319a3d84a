package com.bilibili.lib.neuron.internal.policy

internal class PolicyRule(config: PolicyConfig) {

    /**
     * An invalid pattern throws here while sPolicy is built, outside the try in policyConfig.
     */
    private val logIdRegex = config.logId.toRegex()

    private val eventIdRegex = config.eventId.toRegex()

    val policy = config.policy

    /**
     * Whole-string match, so ".*" is needed to accept any id.
     */
    fun matches(logId: String, eventId: String) =
        logIdRegex.matches(logId) && eventIdRegex.matches(eventId)
}
