package com.calvalio.base.model;

/**
 * Switches of the performance monitor; 1 on, 0 off.
 */
public class ApmConfig {
    public int enable, crash_enable, trace_enable, anr_enable, evil_msg_enable;
    public int net_enable, net_success_enable, net_fail_enable, net_success_aggregation, net_state_enable;
    public int env_enable, env_interval, env_percent, cpu_enable, mem_enable, disk_enable;
}
