/*
 * Builds and shows the rise-fall display chooser from its constructor. It inflates the two rows,
 * colours the one that matches currentShowType, and wires each row to select with its own
 * constant. select closes the popup and then passes the chosen type to the listener.
 */
package com.fentaza.dmdemo.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

/**
 * 自选列表“涨跌显示”方式的下拉框：按点数（201）或按价格（202），当前方式标为蓝色。
 * 构造后立即显示在 anchor 下方；选一项即关闭并回调 onSelect。
 */
public class RiseFallDisplayPopupWindow extends PopupWindow {

    public static final int SHOW_POINT = 201;
    public static final int SHOW_PRICE = 202;

    private final OnSelectListener mListener;

    public RiseFallDisplayPopupWindow(DMBaseActivity activity, TextView anchor, int currentShowType, OnSelectListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_rise_fall_display, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mListener = listener;
        // A background together with outside touch lets a tap outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        View content = getContentView();
        int selectedColor = ContextCompat.getColor(activity, R.color.font_blue);
        int normalColor = ContextCompat.getColor(activity, R.color.font_drak);
        TextView tvPoint = content.findViewById(R.id.tv_rf_point);
        TextView tvPrice = content.findViewById(R.id.tv_rf_price);
        tvPoint.setTextColor(currentShowType == SHOW_POINT ? selectedColor : normalColor);
        // Any type other than 201, not only 202, highlights the price row.
        tvPrice.setTextColor(currentShowType == SHOW_POINT ? normalColor : selectedColor);
        tvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(SHOW_POINT);
            }
        });
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(SHOW_PRICE);
            }
        });
        // A finishing activity gets no popup.
        if (!activity.isFinishing()) {
            showAsDropDown(anchor);
        }
    }

    private void select(int showType) {
        // Dismissal comes before the callback, and choosing the type that is already current still
        // calls back.
        dismiss();
        if (mListener != null) {
            mListener.onSelect(showType);
        }
    }

    public interface OnSelectListener {
        void onSelect(int showType);
    }
}
