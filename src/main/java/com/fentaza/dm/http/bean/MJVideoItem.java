package com.fentaza.dm.http.bean;

import java.io.Serializable;

/**
 * A video row. Serializable: passed to MJVideoPlayActivity under "video_item".
 */
public class MJVideoItem implements Serializable {
    private String widgetTitle;
    private String authorName;
    private String widgetImage;
    private long publishTime;
    /** The video file's address, played by MJVideoPlayActivity. */
    private String videoUrl;

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getWidgetImage() {
        return widgetImage;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
