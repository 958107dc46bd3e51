/*
 * Read-only screen that looks up a group symbol by the "symbolId" intent extra and fills seven
 * text views from it. If the lookup returns null, it shows an error toast and closes before
 * touching any view. Tick and pip sizes are derived from the symbol's digit count, and the
 * commission line falls back to a no-commission text.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

/**
 * 合约属性："symbolId" 的市场、最小变动价位、每手合约量、一点的大小和手续费，只读。
 */
public class DMSymbolPropertyActivity extends DMBaseActivity {

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_digits)
    TextView tvDigits;
    @BindView(R.id.tv_contract_size)
    TextView tvContractSize;
    @BindView(R.id.tv_pip)
    TextView tvPip;
    @BindView(R.id.tv_commission)
    TextView tvCommission;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_symbol_property;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.symbol_property));
        // A missing extra becomes id 0, which goes through the same lookup; only a null result is
        // treated as an error.
        GroupSymbol symbol = DMManager.getInstance().getGroupSymbolBySymbolId(getIntent().getLongExtra("symbolId", 0));
        if (symbol == null) {
            ToastUtils.showShort(R.string.symbol_error);
            finish();
            return;
        }
        int digits = symbol.getDigits();
        tvSymbolName.setText(symbol.getSimplified());
        // The code is preferred for the short-name line; an empty or null code falls back to
        // short_name.
        tvShortName.setText(!TextUtils.isEmpty(symbol.getCode()) ? symbol.getCode() : symbol.getShort_name());
        tvMarket.setText(getString(R.string.property_market_format, symbol.getMarket_name_en()));
        // 最小变动价位 10^-digits，一点 = 最小变动价位 * pips_ratio
        double tick = Math.pow(0.1, digits);
        // Worked example: digits 3 gives a tick of 0.1^3, about 0.001, formatted with 3 decimals;
        // with pips_ratio 10 the pip line on the next call shows about 0.01.
        tvDigits.setText(getString(R.string.property_digits_format, NumbUtils.displayDouble(tick, digits)));
        tvContractSize.setText(getString(R.string.property_contract_format, NumbUtils.displayDouble(symbol.getContract_size())));
        tvPip.setText(getString(R.string.property_pip_format, NumbUtils.displayDouble(tick * symbol.getPips_ratio(), digits)));
        // 与开仓结果页一致：没有手续费类型或手续费为 0 时显示“无”
        String commission = symbol.getCommission_type() == null || symbol.getCommission() == 0
                ? getString(R.string.property_no_commission)
                : NumbUtils.displayDouble(symbol.getCommission(), 2) + " " + DMLoginManager.getInstance().getAccountCurrency() + getString(R.string.per_hand);
        // The commission text is a bare amount with two-decimal precision, followed by the
        // logged-in account currency and the per-hand suffix, or the no-commission string when the
        // type is null or the amount is exactly 0.
        tvCommission.setText(getString(R.string.property_commission_format, commission));
    }
}
