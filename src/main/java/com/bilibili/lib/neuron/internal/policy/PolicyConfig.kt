/*
 * One policy rule parsed from JSON: a log id regex, an event id regex and a policy code.
 */
package com.bilibili.lib.neuron.internal.policy

data class PolicyConfig(
    var logId: String = "",
    var eventId: String = "",
    var policy: Int = 0
)
