package com.calvalio.cashier_h5.model;

/**
 * Heepay parameters parsed from the H5 cashier's quickpay_heepay link.
 */
public class HeePayModel {
    private String version, agent_id, agent_bill_id, agent_bill_time;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getAgent_bill_id() {
        return agent_bill_id;
    }

    public void setAgent_bill_id(String agent_bill_id) {
        this.agent_bill_id = agent_bill_id;
    }

    public String getAgent_bill_time() {
        return agent_bill_time;
    }

    public void setAgent_bill_time(String agent_bill_time) {
        this.agent_bill_time = agent_bill_time;
    }
}
