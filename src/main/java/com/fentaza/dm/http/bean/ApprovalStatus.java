package com.fentaza.dm.http.bean;

/**
 * Reply of /account/front/userStatus. Statuses are "0" none, "1" passed, "2" checking, "3"
 * failed. infoApprovalStatus is not sent by the server; callers fill it from the other two.
 */
public class ApprovalStatus {
    private String bankInfoStatus;
    private String idDocumentStatus;
    private String infoApprovalStatus;

    public String getBankInfoStatus() {
        return bankInfoStatus;
    }

    public String getIdDocumentStatus() {
        return idDocumentStatus;
    }

    public String getInfoApprovalStatus() {
        return infoApprovalStatus;
    }

    public void setInfoApprovalStatus(String infoApprovalStatus) {
        this.infoApprovalStatus = infoApprovalStatus;
    }
}
