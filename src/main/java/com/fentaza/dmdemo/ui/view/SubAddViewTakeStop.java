/*
 * Edits one take-profit or stop-loss price and shows the allowed range and the expected profit or
 * loss under it. The setters for digits, symbol and type only store values, while updatePrice,
 * updateVolume and updateDirection store and then call update. So digits and symbol should be set
 * before those calls for the range to use them. update derives mMin and mMax from price,
 * direction, type and digits. Every text change, typed or set by setNumber and setNotSet, runs
 * refreshTips and then passes getNumber to the listener. The stepper buttons go through step,
 * which writes the new value back with setNumber.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.UmengUtils;

/**
 * 止盈 / 止损价格输入框：标题、“－ 价格 ＋”步进器（每步一个最小变动价位），下方提示允许的价格范围和预计盈亏。
 * 输入框为空表示“未设置”，getNumber 返回 0。
 * 允许范围 [mMin, mMax] 由当前价、方向和类型算出：买入止盈、卖出止损在当前价之上
 * （至少离开一个点，最多离开当前价的一半），买入止损、卖出止盈在当前价之下。
 */
public class SubAddViewTakeStop extends LinearLayout {

    public static final int TYPE_TAKE_PROFIT = 101;
    public static final int TYPE_STOP_LOSS = 102;
    /** 离当前价最远为当前价的这一比例，再远就算“过远”。 */
    private static final double FAR_RATIO = 0.5;

    /**
     * Bounds written only by update, so both stay 0 until the first update; step on an empty field
     * then starts from 0.
     */
    public double mMin;
    public double mMax;
    public SubAddView subAddView;

    private TextView tvTitle;
    private TextView tvTips;
    /**
     * Decimal places of the price; the step size is 10^-mDigit, so 2 gives steps of 0.01.
     */
    private int mDigit;
    private int mType = TYPE_TAKE_PROFIT;
    /**
     * Any value other than 1 is handled as a sell by isAbovePrice and the profit sign.
     */
    private int mDirection = 1;
    private double mStayPrice;//开仓价
    private double mPrice;//当前价
    private double mVolume;//手数
    private GroupSymbol mGroupSymbol;
    /**
     * Empty means step sends no analytics event.
     */
    private String mUmengTag = "";
    private OnNumberChangeListener mListener;

    public SubAddViewTakeStop(Context context) {
        this(context, null);
    }

    public SubAddViewTakeStop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this view, so the lookups below and in SubAddView find the inflated
        // children; they must come after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_sub_add_take_stop, this, true);
        tvTitle = findViewById(R.id.tv_sav_title);
        tvTips = findViewById(R.id.tv_sav_tips);
        subAddView = new SubAddView(this);
        subAddView.tvSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        subAddView.tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        subAddView.etNumb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tips are refreshed before the listener runs, so they already match the value
                // the listener receives.
                refreshTips();
                if (mListener != null) {
                    mListener.onTextChange(getNumber());
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDigit(int digit) {
        // A negative digit count becomes 0, giving a step of 1.
        mDigit = Math.max(0, digit);
    }

    public void setStayPrice(double price) {
        mStayPrice = price;
    }

    public void setGroupSymbol(GroupSymbol groupSymbol) {
        mGroupSymbol = groupSymbol;
    }

    /** 101 止盈，102 止损。 */
    public void setType(int type) {
        mType = type;
    }

    public void setUmengTag(String tag) {
        mUmengTag = tag == null ? "" : tag;
    }

    public void setNumber(double number) {
        // setText fires the text watcher, so the tips refresh and the listener is called here too.
        subAddView.etNumb.setText(NumbUtils.displayDouble(number, mDigit));
        // Puts the caret at the end of the new text.
        subAddView.etNumb.setSelection(subAddView.etNumb.getText().length());
    }

    /** 清空输入，即“未设置”。 */
    public void setNotSet() {
        // The watcher fires with 0, the same value getNumber gives for an empty field.
        subAddView.etNumb.setText("");
    }

    /** 输入的价格；为空或不是数字时为 0。 */
    public double getNumber() {
        // Blank text and text that is not a number, such as "1.2.3", both give 0, so 0 cannot be
        // told apart from "not set".
        String text = subAddView.etNumb.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A price of 0 or less makes update fall back to the opening price.
     */
    public void updatePrice(double currentPrice) {
        mPrice = currentPrice;
        update();
    }

    public void updateVolume(double lots) {
        mVolume = lots;
        update();
    }

    /** 1 买入，2 卖出。 */
    public void updateDirection(int direction) {
        mDirection = direction;
        update();
    }

    /** 重新计算允许范围并刷新提示。 */
    public void update() {
        // The current price is used when it is positive, else the opening price.
        double price = mPrice > 0 ? mPrice : mStayPrice;
        // With mDigit 2, tick is 0.01 and factor 100.
        double tick = Math.pow(0.1, mDigit);
        double factor = Math.pow(10, mDigit);
        // The nearest allowed gap is one tick, or tick times pips_ratio when that ratio is
        // positive, e.g. 0.01 × 10 = 0.1.
        double near = tick;
        if (mGroupSymbol != null && mGroupSymbol.getPips_ratio() > 0) {
            near = tick * mGroupSymbol.getPips_ratio();
        }
        // Example: price 100, pips_ratio 10, 2 digits. A buy take profit gives [100.10, 150.00]. A
        // sell take profit gives [50.00, 99.90].
        double far = price * FAR_RATIO;
        if (isAbovePrice()) {
            mMin = roundUp(price + near, factor);
            mMax = roundDown(price + far, factor);
        } else {
            mMin = roundUp(price - far, factor);
            mMax = roundDown(price - near, factor);
        }
        refreshTips();
    }

    public void setError(boolean error) {
        subAddView.etNumb.setTextColor(error ? Color.parseColor("#E53935")
                : ContextCompat.getColor(getContext(), R.color.font_drak));
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        mListener = listener;
    }

    /** 买入止盈、卖出止损须高于当前价，另两种须低于当前价。 */
    private boolean isAbovePrice() {
        // Compares two booleans. Take profit with buy gives true == true, and stop loss with sell
        // gives false == false; both are above. The mixed cases are below.
        return (mType == TYPE_TAKE_PROFIT) == (mDirection == 1);
    }

    /** -1 减一个价位，1 加一个价位；未设置时从离当前价最近的允许价格开始。 */
    private void step(int sign) {
        // Logs "Add" or "Sub" under the tag only when a tag is set.
        if (!TextUtils.isEmpty(mUmengTag)) {
            UmengUtils.event(getContext(), mUmengTag, sign > 0 ? "Add" : "Sub");
        }
        double tick = Math.pow(0.1, mDigit);
        double value;
        // An empty field starts at the allowed bound nearest the price: mMin above it, mMax below
        // it.
        if (TextUtils.isEmpty(subAddView.etNumb.getText().toString().trim())) {
            value = isAbovePrice() ? mMin : mMax;
        } else {
            // Adds one tick, then rounds to mDigit places to drop float drift, e.g. 1.23 + 0.01 →
            // round(124.0…) / 100 = 1.24.
            value = Math.round((getNumber() + sign * tick) * Math.pow(10, mDigit)) / Math.pow(10, mDigit);
        }
        // Clamps at 0, so stepping down never writes a negative price.
        setNumber(Math.max(0, value));
    }

    private void refreshTips() {
        // Returns early when the layout has no tips view.
        if (tvTips == null) {
            return;
        }
        // Above the price the tip shows the lower bound mMin; below it, the upper bound mMax.
        String range = isAbovePrice()
                ? getContext().getString(R.string.sav_range_ge, NumbUtils.displayDouble(mMin, mDigit))
                : getContext().getString(R.string.sav_range_le, NumbUtils.displayDouble(mMax, mDigit));
        double number = getNumber();
        // Expected P/L needs an entered price, a symbol and a positive opening price. Example:
        // buy, open 100, entered 110, 2 lots, contract size 100, rate 1 gives (110 − 100) × 2 ×
        // 100 = +2000.00. A sell flips the sign.
        if (number > 0 && mGroupSymbol != null && mStayPrice > 0) {
            // 按账户货币的汇率换算，与 DMManager 的浮动盈亏一致
            double pl = (number - mStayPrice) * mVolume * mGroupSymbol.getContract_size() * (mDirection == 1 ? 1 : -1)
                    * DMManager.getInstance().userLoginInfo.getRate();
            // Only a positive value gets an added "+"; zero gets none.
            String plText = (pl > 0 ? "+" : "") + NumbUtils.displayDouble(pl, 2);
            range = range + "    " + getContext().getString(R.string.sav_expected_pl, plText);
        }
        tvTips.setText(range);
    }

    /** 按精度向上取整；除以 10 的幂，结果与解析同样的小数文字相等，便于与输入比较。 */
    private static double roundUp(double value, double factor) {
        // The 1e-6 slack stops float noise from adding a tick: 100.1 × 100 = 10010.000000001,
        // minus 1e-6, ceils to 10010, giving 100.10.
        return Math.ceil(value * factor - 1e-6) / factor;
    }

    private static double roundDown(double value, double factor) {
        // Mirror of roundUp: 149.99999999 × 100 plus the slack floors to 15000, giving 150.00.
        return Math.floor(value * factor + 1e-6) / factor;
    }

    /** 步进器：－、输入框、＋。 */
    public static class SubAddView {
        public EditText etNumb;
        public TextView tvSub;
        public TextView tvAdd;

        /**
         * Looks up its views in root, so root must already hold the inflated layout.
         */
        SubAddView(View root) {
            etNumb = root.findViewById(R.id.et_sav_numb);
            tvSub = root.findViewById(R.id.tv_sav_sub);
            tvAdd = root.findViewById(R.id.tv_sav_add);
        }
    }

    /**
     * Receives getNumber after each text change, so clearing the field reports 0.
     */
    public interface OnNumberChangeListener {
        void onTextChange(double numb);
    }
}
