/*
 * Parsed reply holding a news story's text. data lists its sentences as received, each with its
 * own text, a Chinese version and an image path that is null when absent.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * News text reply (getText): one entry per sentence.
 */
public class MJInternationalDetailBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sentence;
        private String sentence_cn;
        private String imgPath;

        public String getSentence() {
            return sentence;
        }

        public String getSentence_cn() {
            return sentence_cn;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
