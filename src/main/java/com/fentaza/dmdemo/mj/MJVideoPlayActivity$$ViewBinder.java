/*
 * Resolves video_view from source into MJVideoPlayActivity's videoView. The inner unbinder holds
 * the target until unbind clears both.
 */
package com.fentaza.dmdemo.mj;

import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds videoView (video_view in activity_mj_video_play).
 */
public class MJVideoPlayActivity$$ViewBinder<T extends MJVideoPlayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MJVideoPlayActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJVideoPlayActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if source lacks video_view or it is not a VideoView, so a layout without it fails
      // at bind time.
      target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.videoView = null;

      this.target = null;
    }
  }
}
