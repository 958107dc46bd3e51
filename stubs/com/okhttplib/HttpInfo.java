// Stand-in for okhttplib (not served): a download request and, once done, its result.
package com.okhttplib;

import com.okhttplib.bean.DownloadFileInfo;

import java.util.ArrayList;
import java.util.List;

public class HttpInfo {
    final List<DownloadFileInfo> downloadFiles;
    volatile boolean successful;
    volatile String retDetail;

    HttpInfo(List<DownloadFileInfo> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /** True when the last file finished and was saved. */
    public boolean isSuccessful() {
        return successful;
    }

    /** On success the saved file's absolute path; on failure what went wrong. */
    public String getRetDetail() {
        return retDetail;
    }

    public List<DownloadFileInfo> getDownloadFiles() {
        return downloadFiles;
    }

    public static class Builder {
        private final List<DownloadFileInfo> files = new ArrayList<>();

        public Builder addDownloadFile(DownloadFileInfo info) {
            files.add(info);
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(files);
        }
    }
}
