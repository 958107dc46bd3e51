package com.fentaza.dm.http.bean;

/**
 * One channel of /account/front/channel/list. selected is list state kept on the client.
 */
public class PayMethodResp {
    private String pay_method;
    private String gateway_type;
    private String gateway_code;
    private boolean selected;

    public String getPay_method() {
        return pay_method;
    }

    public String getGateway_type() {
        return gateway_type;
    }

    public String getGateway_code() {
        return gateway_code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
