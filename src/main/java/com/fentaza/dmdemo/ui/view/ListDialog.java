/*
 * Builds, fills and shows a bottom choice dialog from its constructor. Each entry of items becomes
 * a centred row, with a one-pixel divider before every row except the first, and each row keeps
 * its own index for onSelect. The mSelected flag links the two callbacks: the cancel listener
 * checks it, so one showing reports either a selection or a cancel.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;

import java.util.ArrayList;

/**
 * 底部弹出的选项列表（拍照 / 相册），构造后立即显示。
 * 点某项关闭并回调 onSelect(序号)；点“取消”、返回键或外部关闭并回调 onCancel。
 */
public class ListDialog extends Dialog {

    private final OnListSelectListener mListener;
    private boolean mSelected;

    public ListDialog(@NonNull Activity activity, ArrayList<String> items, OnListSelectListener listener) {
        super(activity, R.style.NoTitleDialog);
        mListener = listener;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // The layout is set on the window directly, so ll_list_items and tv_list_cancel can be
            // found later in the constructor.
            dialogWindow.setContentView(R.layout.dialog_list_select);
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        setCanceledOnTouchOutside(true);

        LinearLayout llItems = findViewById(R.id.ll_list_items);
        // Rows are 50 dp tall, converted to pixels: at density 3 that is 150 px.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        // A null list adds no rows and leaves only the cancel button. Three items give three rows
        // and two dividers.
        for (int i = 0; items != null && i < items.size(); i++) {
            final int index = i;
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                llItems.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(activity);
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(Color.parseColor("#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before dismiss, so the cancel listener, if it is reached,
                    // does not also report onCancel.
                    mSelected = true;
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelect(index);
                    }
                }
            });
            llItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        findViewById(R.id.tv_list_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used rather than dismiss(), so this button runs the cancel listener
                // the same way back and outside taps do.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!mSelected && mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        // A finishing Activity gets no dialog, and then neither callback fires.
        if (!activity.isFinishing()) {
            show();
        }
    }

    public interface OnListSelectListener {
        void onSelect(int index);

        void onCancel();
    }
}
