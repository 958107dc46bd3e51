/*
 * Request body that nests user details three levels deep: data holds userInfo, which holds name,
 * showAccountNo, national_code and cert, which in turn holds id_type, id, id_url1 and id_url2.
 * Build from the outside in, since each inner level needs its enclosing object: data.new
 * UserInfoBean(), then userInfo.new CertBean().
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/front/modifyUserInfo. DataBean, UserInfoBean and CertBean are inner classes,
 * each created from its enclosing instance (req.new DataBean()).
 */
public class AuthReq {
    private HttpHead head;
    private DataBean data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        private UserInfoBean userInfo;

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public class UserInfoBean {
            private String name;
            private String showAccountNo;
            private String national_code;
            /**
             * Gson omits cert, like any null field, when it is never set, so a request with only
             * names sends no cert object at all.
             */
            private CertBean cert;

            public void setName(String name) {
                this.name = name;
            }

            public void setShowAccountNo(String showAccountNo) {
                this.showAccountNo = showAccountNo;
            }

            public void setNational_code(String national_code) {
                this.national_code = national_code;
            }

            public void setCert(CertBean cert) {
                this.cert = cert;
            }

            public class CertBean {
                private String id_type;
                private String id;
                /**
                 * id_url1 and id_url2 are plain strings, and setting only one sends only that one.
                 */
                private String id_url1;
                private String id_url2;

                public void setId_type(String id_type) {
                    this.id_type = id_type;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setId_url1(String id_url1) {
                    this.id_url1 = id_url1;
                }

                public void setId_url2(String id_url2) {
                    this.id_url2 = id_url2;
                }
            }
        }
    }
}
