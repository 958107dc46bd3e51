/*
 * Request body for starting a deposit. A caller builds the outer object, sets a HttpHead carrying
 * the app key, creates the inner Data through that same outer instance, fills it, and hands the
 * whole object over to be sent as head plus data. Each doubled value is a separate field, so it
 * reaches both keys only if both setters are called with it. Any field never set stays null.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/front/deposit/apply. Data carries most values under both a camelCase and a
 * snake_case key.
 */
public class DepositApplyReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: create it as req.new Data(), tied to the request it will be set on.
     */
    public class Data {
        /**
         * Kept as a string, so the caller must format the number (decimal places, separator)
         * before setting it.
         */
        private String amount;
        /**
         * Pairs with pay_method below. Set both to the same value, as for the
         * firstName/first_name, mobile number, mobile prefix, deviceType and openId pairs.
         */
        private String payMethod;
        private String pay_method;
        private String platform;
        private String currency;
        private String first_name;
        private String firstName;
        private String id_no;
        private String remark;
        private String mobileNumberPrefix;
        private String mobile_number_prefix;
        /**
         * One of the single-key values, like amount, platform, currency, id_no and remark; each is
         * set once.
         */
        private String callbackUrl;
        private String mobile_number;
        private String mobileNumber;
        private String deviceType;
        private String device_type;
        private String openId;
        private String open_id;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setMobileNumberPrefix(String mobileNumberPrefix) {
            this.mobileNumberPrefix = mobileNumberPrefix;
        }

        public void setMobile_number_prefix(String mobile_number_prefix) {
            this.mobile_number_prefix = mobile_number_prefix;
        }

        public void setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }
    }
}
