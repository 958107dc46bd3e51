/*
 * Countdown that shows the remaining seconds plus a skip label in a TextView on each tick, and at
 * the end notifies the listener unless setStop(true) was called first.
 */
package com.fentaza.dmdemo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class SplashTimer extends CountDownTimer {

    private TextView mTextView;
    private Context context;
    private OnCountDownOverLitener mListener;
    boolean isStop=false;
    public SplashTimer(Context context, TextView mTextView, long millisInFuture,
                       long countDownInterval,
                       OnCountDownOverLitener listener) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.mTextView = mTextView;
        this.mListener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 1000 before the integer division shifts the shown count: 2500 ms left shows 3,
        // 999 ms shows 1, and exactly 3000 ms shows 4.
        mTextView.setText(String.valueOf((millisUntilFinished+1000) / 1000)+" "+"跳过");
    }
    public void setStop(boolean b){
        isStop=b;
    }
    @Override
    public void onFinish() {
        if(!isStop){
            mListener.onCountDownOver();
        }

    }

    public interface OnCountDownOverLitener {
        void onCountDownOver();
    }
}
