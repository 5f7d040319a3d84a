/*
 * Holds the string keys and preference file name for neuron's test and debug settings.
 */
package com.bilibili.lib.neuron.util

object EnvConstants {

    const val KEY_CUSTOM_IP = "custom_ip"

    const val KEY_TEST_UUID = "test_uuid"

    const val PREF_NAME = "neuron_config"

    const val KEY_IS_TESTING = "is_testing"

}
