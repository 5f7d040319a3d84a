/*
 * Cuts a batch of events into packages of at most the traffic policy's package size and gives each
 * package a destination URL built from the policy's host. Settings are read once in the
 * constructor, so creating a generator per consume call picks up the current configuration.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.traffic.HostsKt;
import com.bilibili.lib.neuron.internal.traffic.TrafficPolicy;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责生成运行时的日志包
 */
final class PackageGenerator {
    /**
     * 包内事件数量
     */
    private final int mPackageSize;
    private final boolean mHttps;
    private final boolean mGzipEnable;

    /**
     * 创建时刻的流量配置
     */
    public PackageGenerator() {
        boolean testing = NeuronManager.getInstance().isTesting();
        this.mPackageSize = TrafficPolicy.INSTANCE.getPackageSize();
        // HTTPS is dropped while testing, so test traffic uses plain http.
        this.mHttps = NeuronRuntimeHelper.getInstance().https() && !testing;
        this.mGzipEnable = NeuronRuntimeHelper.getInstance().gzip();
    }

    /**
     * 封包策略
     *
     * @param policy 上报种类
     * @param list   待分包队列
     * @return @link{NeuronPackage} 结果队列
     */
    public List<NeuronPackage> splitPackage(int policy, List<NeuronEvent> list) {
        List<NeuronPackage> result = new ArrayList<>();
        List<NeuronEvent> packageList = new ArrayList<>();
        for (NeuronEvent event : list) {
            // Fills the current package up to mPackageSize; the next event closes it and starts a
            // new one. With a size of 100, 250 events give packages of 100, 100 and 50.
            if (packageList.size() < mPackageSize) {
                packageList.add(event);
                continue;
            }
            result.add(buildPackage(policy, packageList, mGzipEnable));
            packageList = new ArrayList<>();
            packageList.add(event);
        }
        // Flushes the last partial package; an empty input list yields no packages.
        if (packageList.size() > 0) {
            result.add(buildPackage(policy, packageList, mGzipEnable));
        }
        return result;
    }

    /**
     * 构建封包内容
     *
     * @param policy 事件策略
     * @param events 事件列表
     * @return 封包结果
     */
    private NeuronPackage buildPackage(int policy, List<NeuronEvent> events,boolean gzipEnable) {
        // body 中含有事件，统一不再拼接后缀信息
        String destination = getDestination(policy);

        return new NeuronPackage(destination, events,gzipEnable);
    }

    /**
     * Every package from one call shares the same policy and therefore the same URL.
     */
    private String getDestination(int policy) {
        StringBuilder builder = new StringBuilder();
        //创建完毕后， 配置项可能被修改，如缓存类型信息。
        if (mHttps) {//https
            builder.append("https://");
        } else {
            builder.append("http://");
        }
        builder.append(HostsKt.host(policy));
        return builder.toString();
    }
}
