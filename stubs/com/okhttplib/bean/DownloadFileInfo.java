// Stand-in for okhttplib (not served): one file to download and where its callbacks go.
package com.okhttplib.bean;

import com.okhttplib.callback.ProgressCallback;

public class DownloadFileInfo {
    private final String url;
    private String saveFileName;
    private final ProgressCallback callback;

    public DownloadFileInfo(String url, String saveFileName, ProgressCallback callback) {
        this.url = url;
        this.saveFileName = saveFileName;
        this.callback = callback;
    }

    /** The name the file is saved under (replaces the one given to the constructor). */
    public void setSaveFileNameCopy(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public ProgressCallback getCallback() {
        return callback;
    }
}
