package com.fentaza.dmdemo.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fentaza.dmdemo.R;

/**
 * The "get code" countdown: the TextView shows "N秒后重新获取" and cannot be tapped until the time
 * is up; then it says "重新获取" and can be tapped again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final Activity mActivity;
    private final TextView mTextView;
    private final ColorStateList mTextColors;

    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.mTextView = textView;
        this.mTextColors = textView.getTextColors();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mActivity.isFinishing()) {
            cancel();
            return;
        }
        mTextView.setClickable(false);
        // rounds up, so the first tick of a 60 s count shows 60
        long seconds = (millisUntilFinished + 999) / 1000;
        mTextView.setText(mActivity.getString(R.string.verify_code_countdown_format, seconds));
        mTextView.setTextColor(mActivity.getResources().getColor(R.color.font_hint));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mActivity.getString(R.string.verify_code_resend));
        mTextView.setTextColor(mTextColors);
        mTextView.setClickable(true);
    }
}
