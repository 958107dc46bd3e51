/*
 * Holds endpoint settings under a single http section, where each endpoint is a BaseUrlBean
 * pairing a description string with a url string. The outer class has only that one field.
 * HttpBean groups nine named endpoints and does no lookup or validation, so a caller reads the
 * endpoint it needs through its getter and must handle null if it was never set.
 */
package com.fentaza.dm.http.bean;

public class ConfigResp {

    private HttpBean http;

    public HttpBean getHttp() {
        return http;
    }

    public void setHttp(HttpBean http) {
        this.http = http;
    }

    public static class HttpBean {
        private BaseUrlBean baseUrl;
        /**
         * businessDomain, businessDomain2 and businessDomain3 are three separate fields, each with
         * its own accessors, not entries in a list.
         */
        private BaseUrlBean businessDomain;
        private BaseUrlBean businessDomain2;
        private BaseUrlBean businessDomain3;
        private BaseUrlBean cmsUrl;
        /**
         * domainList and replaceList use the same BaseUrlBean shape as the single endpoints, so
         * each still holds just one des and one url.
         */
        private BaseUrlBean domainList;
        private BaseUrlBean replaceList;

        private BaseUrlBean switcherUrl;

        /**
         * socketUrl is public while the other endpoints are private, so it can be read or replaced
         * directly as well as through its accessors.
         */
        public BaseUrlBean socketUrl;

        public BaseUrlBean getSocketUrl() {
            return socketUrl;
        }

        public void setSocketUrl(BaseUrlBean socketUrl) {
            this.socketUrl = socketUrl;
        }

        public BaseUrlBean getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(BaseUrlBean baseUrl) {
            this.baseUrl = baseUrl;
        }

        public BaseUrlBean getBusinessDomain() {
            return businessDomain;
        }

        public void BaseUrlBean(BaseUrlBean businessDomain) {
            this.businessDomain = businessDomain;
        }

        public BaseUrlBean getBusinessDomain2() {
            return businessDomain2;
        }

        public void setBusinessDomain2(BaseUrlBean businessDomain2) {
            this.businessDomain2 = businessDomain2;
        }

        public BaseUrlBean getBusinessDomain3() {
            return businessDomain3;
        }

        public void setBusinessDomain3(BaseUrlBean businessDomain3) {
            this.businessDomain3 = businessDomain3;
        }

        public void setBusinessDomain(BaseUrlBean businessDomain) {
            this.businessDomain = businessDomain;
        }

        public BaseUrlBean getCmsUrl() {
            return cmsUrl;
        }

        public void setCmsUrl(BaseUrlBean cmsUrl) {
            this.cmsUrl = cmsUrl;
        }

        public BaseUrlBean getDomainList() {
            return domainList;
        }

        public void setDomainList(BaseUrlBean domainList) {
            this.domainList = domainList;
        }

        public BaseUrlBean getReplaceList() {
            return replaceList;
        }

        public void setReplaceList(BaseUrlBean replaceList) {
            this.replaceList = replaceList;
        }

        public BaseUrlBean getSwitcherUrl() {
            return switcherUrl;
        }

        public void setSwitcherUrl(BaseUrlBean switcherUrl) {
            this.switcherUrl = switcherUrl;
        }

        /**
         * des and url are independent strings, and neither is checked against or derived from the
         * other.
         */
        public static class BaseUrlBean {
            private String des;
            private String url;

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
