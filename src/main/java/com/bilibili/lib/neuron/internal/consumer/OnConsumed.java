package com.bilibili.lib.neuron.internal.consumer;

/**
 * The poster calls this once per package sent, or once for the whole batch when it stops before
 * sending.
 */
public interface OnConsumed {
    /**
     * 消费反馈
     * @param result 消费结果
     */
    default void onConsumed(ConsumeResult result) {
    }

}
