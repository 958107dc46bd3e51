/*
 * Shows a bottom dialog for editing the take-profit and stop-loss prices of an open position, then
 * sends the two values through DMManager.updateTakeStop. The Builder sets the position, digit
 * count and starting price before show(). show() looks up the symbol, sets up the two
 * SubAddViewTakeStop inputs with the existing values and attaches change listeners that run
 * checkAllInput. setNowPrice, called from show and public for later refreshes, reads the cached
 * quote and redraws the current price, its colour and the distance from the open price. It then
 * passes the price to both inputs and checks them again. The confirm button uses the error text
 * left by checkAllInput to decide whether a request may be sent.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.UmengUtils;

public class TakeStopDialog extends Dialog {

    /**
     * Must be set through Builder.setPosition before show; show and setNowPrice read it with no
     * null check. Direction 2 is treated as sell and 1 as buy.
     */
    public Position position;


    private TextView tvSymbolName;
    private TextView tvSymbolNameEn;
    private TextView tvOpenPrice;
    private TextView tvCurPrice;
    private TextView tvDirection;
    private TextView tvVolume;
    private TextView tvDistancePoint;
    private SubAddViewTakeStop savTakeProfit;

    private SubAddViewTakeStop savStopLoss;

    private TextView mTvNegativeTv;
    private TextView tvErrMsg;//错误提示


    /**
     * The constructor casts the context to DMBaseActivity, so any other context type fails there;
     * this activity also provides showLoadingDialog for the confirm step.
     */
    private DMBaseActivity mContext;

    /**
     * Set only in show; setNowPrice reads it, so setNowPrice must not run before show.
     */
    private GroupSymbol mGroupSymbol;
    /**
     * Decimal places used for both inputs, the initial price text and the limits quoted in error
     * messages; it stays 0 unless Builder.setDigit is called.
     */
    private int digit;
    private double takeMin;
    private double takeMax;

    private double stopMin;
    private double stopMax;
    private boolean dialogStay = false;

    /**
     * Last displayed price, first taken from Builder.setNowPrice; setNowPrice compares each new
     * price with it to pick the colour and then overwrites it.
     */
    private double nPrice = 0;    //获取最新价格


    /**
     * The layout is set on the window before the findViewById calls so they can resolve the views;
     * the window is stretched to the display width and pinned to the bottom.
     */
    public TakeStopDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = (DMBaseActivity) context;
        Window dialogWindow = getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_take_stop);
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = d.getWidth();
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.bg_dialog);
        }

        setCanceledOnTouchOutside(true);
        savTakeProfit = findViewById(R.id.sav_take_profit);
        savStopLoss = findViewById(R.id.sav_stop_loss);
        mTvNegativeTv = findViewById(R.id.tv_negative);
        tvCurPrice = findViewById(R.id.tv_cur_price);
        tvErrMsg = findViewById(R.id.tv_err_msg);
        tvSymbolName = findViewById(R.id.tv_symbol_name);
        tvSymbolNameEn = findViewById(R.id.tv_symbol_name_en);
        tvOpenPrice = findViewById(R.id.tv_open_price);
        tvCurPrice = findViewById(R.id.tv_cur_price);
        tvDirection = findViewById(R.id.tv_direction);
        tvVolume = findViewById(R.id.tv_volume);
        tvDistancePoint = findViewById(R.id.tv_distance_point);
        savTakeProfit.setTitle(mContext.getString(R.string.take_profit));
        savStopLoss.setTitle(mContext.getString(R.string.stop_loss));
    }

    /**
     * With no cached quote for the symbol nothing is redrawn and the inputs are not checked again.
     * For a sell position (direction 2) the closing side is the buy price and gain is open minus
     * price; otherwise the sell price is used and gain is price minus open. Example: buy opened at
     * 1.1000, sell price 1.1025, change +0.0025.
     */
    public void setNowPrice() {
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        if (quotePrice != null) {

            double newPrice;
            double changeAmount;
            if (position.getDirection() == 2) {//卖方
                newPrice = quotePrice.getBuy_price();
                changeAmount = position.getOpen_price() - newPrice;
            } else {
                newPrice = quotePrice.getSell_price();
                changeAmount = newPrice - position.getOpen_price();
            }


            tvCurPrice.setText(NumbUtils.displayDouble(newPrice, mGroupSymbol.getDigits()));
            // A rise shows red and a fall shows green; an equal price keeps the previous colour.
            if (newPrice > nPrice) {
                tvCurPrice.setTextColor(AppColor.getRedColor());
            } else if (newPrice < nPrice) {
                tvCurPrice.setTextColor(AppColor.getGreenColor());
            }
            nPrice = newPrice;


            // For markets other than 0, 1, 2 and 9 the distance is shown in points with pip =
            // 10^-digits × pips_ratio; digits 5 and pips_ratio 10 give pip 0.0001, so a change of
            // 0.0025 shows as "+25" plus the point label. For those four markets the raw price
            // difference is shown with no unit.
            if (mGroupSymbol.getMarket_id() != 0 && mGroupSymbol.getMarket_id() != 1 && mGroupSymbol.getMarket_id() != 9
                    && mGroupSymbol.getMarket_id() != 2) {
                double pip = Math.pow(0.1, mGroupSymbol.getDigits()) * mGroupSymbol.getPips_ratio();

                // Only a positive value gets an explicit "+"; a negative value already carries its
                // sign and zero shows unsigned.
                if (changeAmount > 0) {
                    tvDistancePoint.setText("+" + NumbUtils.displayDouble(changeAmount / pip) + mContext.getString(R.string.point));
                } else {
                    tvDistancePoint.setText(NumbUtils.displayDouble(changeAmount / pip) + mContext.getString(R.string.point));
                }


            } else {
                if (changeAmount > 0) {
                    tvDistancePoint.setText("+" + NumbUtils.displayDouble(changeAmount));
                } else {
                    tvDistancePoint.setText(NumbUtils.displayDouble(changeAmount));
                }


            }

            // Both inputs get the new price before checkAllInput runs, so the check reads them
            // after this update.
            savTakeProfit.updatePrice(newPrice);
            savStopLoss.updatePrice(newPrice);

            // 6. 检查是否正确输入
            checkAllInput();
        }

    }

    /**
     * Does nothing without a context. The symbol returned by getGroupSymbolBySymbolId is used with
     * no null check. super.show comes last, so the dialog only appears after every field, input
     * and listener is ready.
     */
    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(position.getSymbol());
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        // The symbol code is preferred; the short name is used only when the code is empty.
        if (!TextUtils.isEmpty(mGroupSymbol.getCode())) {
            tvSymbolNameEn.setText(mGroupSymbol.getCode());
        } else {
            tvSymbolNameEn.setText(mGroupSymbol.getShort_name());
        }

        mTvNegativeTv.setVisibility(View.VISIBLE);
        mTvNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before any check, so rejected taps are counted too.
                UmengUtils.event(mContext, "TakeStop", mGroupSymbol.getMarket_name_en() + "_Confirm");

                if (mContext != null) {
                    // Nothing is sent unless the quote socket reports CONNECT_SUCCESS.
                    if (QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
                        ToastUtils.showShort(mContext.getString(R.string.net_error));
                        return;
                    }

                    // Exact double equality with the stored values: if neither field changed, a
                    // submit_fail toast is shown instead of a request.
                    if (savTakeProfit.getNumber() == position.getTake_profit() && savStopLoss.getNumber() == position.getStop_loss()) {
                        ToastUtils.showShort(mContext.getString(R.string.submit_fail));
                        return;
                    }
                    // a price outside the allowed range is not sent: checkAllInput shows why
                    if (tvErrMsg.getVisibility() == View.VISIBLE) {
                        ToastUtils.showShort(tvErrMsg.getText().toString());
                        return;
                    }
                    // 对服务器作出修改
                    mContext.showLoadingDialog();
                    // The loading dialog is shown before the update request; this dialog neither
                    // hides it nor dismisses itself here.
                    DMManager.getInstance().updateTakeStop(position, getTakeProfitValue(), getStopLossValue());
                }

            }
        });

        // 1. 初始化输入栏的精度和规则
        savTakeProfit.setDigit(digit);
        savStopLoss.setDigit(digit);
        // Both inputs use the open price as their reference price.
        savTakeProfit.setStayPrice(position.getOpen_price());
        savStopLoss.setStayPrice(position.getOpen_price());

        savTakeProfit.setGroupSymbol(mGroupSymbol);
        savStopLoss.setGroupSymbol(mGroupSymbol);
        // The type tells each input which side of the trade it edits.
        savTakeProfit.setType(SubAddViewTakeStop.TYPE_TAKE_PROFIT);
        savStopLoss.setType(SubAddViewTakeStop.TYPE_STOP_LOSS);


        // 3. 显示初始的数字
        tvCurPrice.setText(NumbUtils.displayDouble(nPrice, digit));


        // 4. 设置已有的放入空
        if (position.getTake_profit() > 0) {
            // A stored value above zero counts as set; zero or a negative value leaves the field
            // marked as not set.
            savTakeProfit.setNumber(position.getTake_profit());
        } else {
            savTakeProfit.setNotSet();
        }

        if (position.getStop_loss() > 0) {
            savStopLoss.setNumber(position.getStop_loss());
        } else {
            savStopLoss.setNotSet();
        }

        // Volume is converted to lots by dividing by the contract size; for example, 200000 /
        // 100000 gives 2.
        savTakeProfit.updateVolume(position.getVolume() / mGroupSymbol.getContract_size());
        savStopLoss.updateVolume(position.getVolume() / mGroupSymbol.getContract_size());
        savTakeProfit.updateDirection(position.getDirection());
        savStopLoss.updateDirection(position.getDirection());

        // Direction 1 shows buy in red; any other value shows sell in green.
        String dirStr = position.getDirection() == 1 ? mContext.getString(R.string.buy) : mContext.getString(R.string.sell);
        int color = position.getDirection() == 1 ? AppColor.getRedColor() : AppColor.getGreenColor();

        tvDirection.setText(dirStr);
        tvDirection.setTextColor(color);

        tvVolume.setText(NumbUtils.displayDouble(position.getVolume() / mGroupSymbol.getContract_size()) + mContext.getString(R.string.hands));

        tvOpenPrice.setText(NumbUtils.displayDouble(position.getOpen_price(), mGroupSymbol.getDigits()));

        // 5. 设置输入事件监听器
        savTakeProfit.setOnNumberChangeListener(new SubAddViewTakeStop.OnNumberChangeListener() {
            // Each edit in either field checks both fields again, so one field's message can
            // replace the other's.
            @Override
            public void onTextChange(double numb) {
                checkAllInput();
            }
        });
        savStopLoss.setOnNumberChangeListener(new SubAddViewTakeStop.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                checkAllInput();
            }
        });

        // 内部更新数字并刷新显示
        savTakeProfit.update();
        savStopLoss.update();
        // Runs after the inputs are configured; if no quote is cached, the starting price from the
        // Builder stays on screen.
        setNowPrice();


        // Tags combine the market's English name with the field, for example
        // "TakeStop_<market>_Take".
        savTakeProfit.setUmengTag("TakeStop_" + mGroupSymbol.getMarket_name_en() + "_Take");
        savStopLoss.setUmengTag("TakeStop_" + mGroupSymbol.getMarket_name_en() + "_Stop");

        super.show();
    }


    /**
     * Read by the confirm handler as the new take-profit value.
     */
    public double getTakeProfitValue() {
        return savTakeProfit.getNumber();
    }

    /**
     * Read by the confirm handler as the new stop-loss value.
     */
    public double getStopLossValue() {
        return  savStopLoss.getNumber();
    }


    /**
     * 检查所有的输入
     * 未输入的栏位跳过，其余按上下限检查是否过远或过近，
     * 有错误时显示提示信息
     */
    private void checkAllInput() {
        // Both error flags are cleared first. When several checks fail, the message shown is the
        // last one set, so a stop-loss message replaces a take-profit one.
        String errorMsg = "";
        savTakeProfit.setError(false);
        savStopLoss.setError(false);
        // Emptiness is judged from the raw edit text, so a cleared field never shows an error.
        if (!TextUtils.isEmpty(savTakeProfit.subAddView.etNumb.getText().toString())) {

            double number = savTakeProfit.getNumber();
            // For a buy, a take-profit above mMax is too far and one below mMin asks for re-entry,
            // quoting mMin; a sell flips both bounds. Example: buy with mMin 1.1050, input 1.1000,
            // digit 4, the message quotes 1.1050.
            if (position.getDirection() == 1) {
                if (number > savTakeProfit.mMax) {
                    errorMsg = String.format(mContext.getString(R.string.take_error_too_far));
                    savTakeProfit.setError(true);
                }

                if (number < savTakeProfit.mMin) {
                    errorMsg = String.format(mContext.getString(R.string.take_error_reinput_format1), NumbUtils.displayDouble(savTakeProfit.mMin, digit));
                    savTakeProfit.setError(true);
                }
            } else {
                if (number < savTakeProfit.mMin) {
                    errorMsg = String.format(mContext.getString(R.string.take_error_too_far));
                    savTakeProfit.setError(true);
                }

                if (number > savTakeProfit.mMax) {
                    errorMsg = String.format(mContext.getString(R.string.take_error_reinput_format2), NumbUtils.displayDouble(savTakeProfit.mMax, digit));
                    savTakeProfit.setError(true);
                }
            }
        }
        if (!TextUtils.isEmpty(savStopLoss.subAddView.etNumb.getText().toString())) {

            double number = savStopLoss.getNumber();
            // Stop-loss mirrors take-profit: for a buy, below mMin is too far and above mMax asks
            // for re-entry, quoting mMax; a sell flips both bounds.
            if (position.getDirection() == 1) {
                if (number < savStopLoss.mMin) {
                    errorMsg = String.format(mContext.getString(R.string.stop_error_too_far));
                    savStopLoss.setError(true);
                }

                if (number > savStopLoss.mMax) {
                    errorMsg = String.format(mContext.getString(R.string.stop_error_reinput_format2), NumbUtils.displayDouble(savStopLoss.mMax, digit));
                    savStopLoss.setError(true);
                }
            } else {
                if (number > savStopLoss.mMax) {
                    errorMsg = String.format(mContext.getString(R.string.stop_error_too_far));
                    savStopLoss.setError(true);
                }

                if (number < savStopLoss.mMin) {
                    errorMsg = String.format(mContext.getString(R.string.stop_error_reinput_format1), NumbUtils.displayDouble(savStopLoss.mMin, digit));
                    savStopLoss.setError(true);
                }
            }
        }

        // The visibility of this view is the flag the confirm button reads to block sending.
        if (TextUtils.isEmpty(errorMsg)) {
            tvErrMsg.setVisibility(View.GONE);
        } else {
            tvErrMsg.setVisibility(View.VISIBLE);
            tvErrMsg.setText(errorMsg);
        }

    }

    /**
     * Each setter writes straight into the single dialog made in the constructor; create and build
     * return that same instance, and setPosition must be called before show.
     */
    public static class Builder {

        private TakeStopDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new TakeStopDialog(context);
        }

        public Builder setTakeProfitRange(double min, double max) {
            mDialog.takeMin = min;
            mDialog.takeMax = max;
            return this;
        }

        public Builder setStopLossRange(double min, double max) {
            mDialog.stopMin = min;
            mDialog.stopMax = max;
            return this;
        }

        public Builder setPosition(Position posi) {
            mDialog.position = posi;
            return this;
        }

        public Builder setDigit(int d) {
            mDialog.digit = d;
            return this;
        }

        /**
         * Sets only the starting price and the colour reference; the dialog's own setNowPrice()
         * reads the cached quote instead.
         */
        public Builder setNowPrice(double p) {
            mDialog.nPrice = p;
            return this;
        }

        @NonNull
        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public void show() {
            mDialog.show();
        }

        public TakeStopDialog create() {
            return mDialog;
        }

        public TakeStopDialog build() {
            return mDialog;
        }
    }

}
