/*
 * Decides from runtime config and shared traffic statistics whether a batch should be sent now.
 * check applies its rules in order and the first match wins. A batch below the size threshold
 * waits until more than waitingMinutes have passed since the last non-forced send; for example, 5
 * minutes is 300000 ms.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.internal.traffic.Statistics;
import com.bilibili.lib.neuron.util.Network;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

/**
 * 上报策略
 *
 */
class PosterPolicy {
    final NeuronRuntimeHelper mConfig;
    final Statistics mStatistics;

    public PosterPolicy() {
        mConfig = NeuronRuntimeHelper.getInstance();
        mStatistics = Statistics.getInstance();
    }

    /**
     * 是否满足轮换策略条件
     * <p>
     * 特殊事件立刻执行轮换
     * <p>
     * 网络状况影响
     * 对于移动网络设置敏感，
     * 若流量达标，则不进行轮换
     * 对于其他网络，则认为足够宽，流量不构成阻塞
     * <p>
     * 对于缓存事件超出阈值的情况需要立刻轮换，以规避内存压力
     * 对于缓存事件，提前进行轮换，规避处理时间过长进而阻塞事件的压力
     *
     * @return 是否允许轮换
     */
    public boolean check(int policy, int eventCount) {
        // 队列为空不开轮
        if (eventCount == 0) {
            return false;
        }
        // 特殊事件永远立刻发送
        if (PolicyKt.nonBatch(policy)) {
            return true;
        }
        // Only mobile networks are held to the quota; non-batch policies never reach this check.
        boolean mobile = Network.isMobile();
        // 状态流更新
        mStatistics.setMobile(mobile);
        // 如果流量异常，则拒绝操作
        if (mobile && mStatistics.getMobileBytes() >= mConfig.mobileQuota()) {
            return false;
        }
        // 对超过轮换阈值的缓存需要立刻执行轮换，避免内存压力过大
        if (eventCount > mConfig.waitingThreshold()) {
            // Large batches go out at once, ahead of the interval.
            return true;
        }
        // 对上传时间超过间隔的队列需要执行轮换，以获得一定的上传实效性，否则执行
        return System.currentTimeMillis() - mStatistics.getLastNonForceConsume() > mConfig.waitingMinutes() * 60L * 1000L;
    }

}
