/*
 * Picks an event's upload policy. A forced call is always FORCE. Otherwise the first rule whose
 * log id and event id regexes both match decides, and BATCH applies when no rule matches. Rules
 * come from the runtime's JSON policy, or from DEF_POLICY when that is null, and are parsed once
 * into sPolicy.
 */
@file:JvmName("PolicyKt")

package com.bilibili.lib.neuron.internal.policy

import com.bilibili.lib.neuron.internal.model.BATCH
import com.bilibili.lib.neuron.internal.model.FORCE
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.model.TIMED
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

fun policy(force: Boolean, event: NeuronEvent) =
    when {
        force -> FORCE
        else -> sPolicy.firstOrNull { matches(event.mLogId, event.mEventId, it) }?.policy ?: BATCH
    }

private fun matches(logId: String, eventId: String, rule: PolicyRule) =
    rule.matches(logId, eventId)

private val sPolicy = policyConfig().map { PolicyRule(it) }

/**
 * If the parse returns null or throws, there are no rules, so every unforced event becomes BATCH.
 */
private fun policyConfig(): List<PolicyConfig> {
    val json = policy()
    return try {
        NeuronRuntimeHelper.getInstance().parseArray(json, PolicyConfig::class.java)
                ?: emptyList<PolicyConfig>()
    } catch (e: Exception) {
        emptyList<PolicyConfig>()
    }
}

fun policy() =
    NeuronRuntimeHelper.getInstance().policy() ?: DEF_POLICY

fun Int.nonBatch() =
    this == FORCE || this == TIMED

/**
 * Default: a single rule that gives every event id under log id 002980 policy 2, which is TIMED.
 */
const val DEF_POLICY = "[{\"logId\":\"002980\",\"eventId\":\".*\",\"policy\":2}]"
