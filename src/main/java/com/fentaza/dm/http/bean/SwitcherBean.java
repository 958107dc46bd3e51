package com.fentaza.dm.http.bean;

/**
 * Switcher file read at start.
 */
public class SwitcherBean {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * approval_state "0" opens the review face; except_zone is a comma list of place names.
     */
    public static class ConfigBean {
        private String approval_state;
        private String except_zone;
        private String h5_url;

        public String getApproval_state() {
            return approval_state;
        }

        public String getExcept_zone() {
            return except_zone;
        }

        public String getH5_url() {
            return h5_url;
        }
    }
}
