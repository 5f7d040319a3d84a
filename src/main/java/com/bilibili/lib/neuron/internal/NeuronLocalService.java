package com.bilibili.lib.neuron.internal;

/**
 * Neuron service running in the reporting app's own process.
 */
public class NeuronLocalService extends NeuronService {
}
