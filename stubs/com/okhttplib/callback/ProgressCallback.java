// Stand-in for okhttplib (not served): a download's callbacks, both called on the main thread.
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

public abstract class ProgressCallback {

    /** Once the file is done or has failed; filePath is the saved file, info says which. */
    public abstract void onResponseMain(String filePath, HttpInfo info);

    /** While bytes arrive; contentLength is -1 when the server does not say. */
    public abstract void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done);
}
