package com.bilibili.lib.neuron.internal;

/**
 * Neuron service the client tries first when the host reports an independent neuron process.
 */
public class NeuronRemoteService extends NeuronService {
}
