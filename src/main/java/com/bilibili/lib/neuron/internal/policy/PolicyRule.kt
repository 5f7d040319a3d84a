package com.bilibili.lib.neuron.internal.policy

internal class PolicyRule(config: PolicyConfig) {

    /**
     * An invalid pattern yields null here, and the rule then matches nothing.
     */
    private val logIdRegex = runCatching { config.logId.toRegex() }.getOrNull()

    private val eventIdRegex = runCatching { config.eventId.toRegex() }.getOrNull()

    val policy = config.policy

    /**
     * Whole-string match, so ".*" is needed to accept any id.
     */
    fun matches(logId: String, eventId: String) =
        logIdRegex?.matches(logId) == true && eventIdRegex?.matches(eventId) == true
}
