package com.xm.sunxingzheapp.response.bean;

/**
 * A charging connector of a pile, as listed for the user to choose.
 */
public class ReqponsePileNumDetail {

    private String connectorId; //充电枪id
    private String name; //充电枪名称

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
