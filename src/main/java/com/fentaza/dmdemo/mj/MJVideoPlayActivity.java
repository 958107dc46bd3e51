/*
 * Plays one video in a VideoView with the platform media controls. initViews reads the item and
 * bails out with a toast when the item or its URL is missing. Otherwise it sets the controls,
 * error handler and URI, then starts playback. onPause and onDestroy later pause and stop the
 * player.
 */
package com.fentaza.dmdemo.mj;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.fentaza.dm.http.bean.MJVideoItem;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;

/**
 * 播放 MJVideoAdapter 传来的视频（extra "video_item"，MJVideoItem），标题为视频标题。
 */
public class MJVideoPlayActivity extends DMBaseActivity {

    @BindView(R.id.video_view)
    VideoView videoView;

    MJVideoItem videoItem;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_video_play;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.mj_rejcet), false);
        videoItem = (MJVideoItem) getIntent().getSerializableExtra("video_item");
        if (videoItem == null || TextUtils.isEmpty(videoItem.getVideoUrl())) {
            ToastUtils.showShort(getString(R.string.mj_video_play_error));
            finish();
            // Returning here keeps the lines below from touching a null item or an empty URL.
            return;
        }
        setTitle(videoItem.getWidgetTitle());
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.showShort(getString(R.string.mj_video_play_error));
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the toast is the only feedback.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoItem.getVideoUrl()));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also runs when initViews returned early, so it checks the field and only pauses a video
        // that is playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // stopPlayback releases the underlying MediaPlayer, so nothing keeps playing after the
            // screen is gone.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
