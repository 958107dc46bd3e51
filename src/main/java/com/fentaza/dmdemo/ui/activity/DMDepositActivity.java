/*
 * Deposit screen where the user picks one of five preset amounts or a sixth, custom choice typed
 * into etOtherAmount. Each choice goes to DMHttpService.currencyConvert, and the converted figure
 * is shown with the number in blue, while payment methods loaded at start fill the RecyclerView
 * through PaymethodAdapter. The amount field holds the last value sent for conversion, and
 * applyDeposit posts it with the adapter's selected method, then opens the returned URL in a web
 * page. The two text callbacks on the custom field share otherAmountStr and selection to undo
 * input with more than two decimals.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.HttpUtils;
import com.fentaza.dm.http.bean.CurrencyConvertResp;
import com.fentaza.dm.http.bean.DepositApplyReq;
import com.fentaza.dm.http.bean.DepositApplyResp;
import com.fentaza.dm.http.bean.HttpHead;
import com.fentaza.dm.http.bean.PayMethodResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.PaymethodAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.LinkUtils;

import java.util.ArrayList;

public class DMDepositActivity extends DMBaseActivity {
    /**
     * Preset amounts for the first five choice views, at indexes 0 to 4; the sixth view stands for
     * the custom amount.
     */
    String[] quickAmonts = new String[]{"200", "500", "1000", "2000", "5000"};
    @BindView(R.id.tv_depost_amount_1)
    TextView tvChoice1;
    @BindView(R.id.tv_depost_amount_2)
    TextView tvChoice2;
    @BindView(R.id.tv_depost_amount_3)
    TextView tvChoice3;
    @BindView(R.id.tv_depost_amount_4)
    TextView tvChoice4;
    @BindView(R.id.tv_depost_amount_5)
    TextView tvChoice5;

    @BindView(R.id.tv_depost_amount_6)
    TextView tvChoice6;
    @BindView(R.id.et_other_amount)
    EditText etOtherAmount;

    @BindView(R.id.ll_other_amount)
    LinearLayout llOtherAmount;
    @BindView(R.id.tv_real_amount)
    TextView tvRealAmount;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerview;

    /**
     * Filled by getPayMethod; applyDeposit reads the selected method from it.
     */
    PaymethodAdapter adapter;
    /** The chosen or typed amount, the one converted last and applied for. */
    String amount;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_deposit;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.deposit));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymethodAdapter(this);
        recyclerview.setAdapter(adapter);
        // Selects the first preset, 200, as the default and starts its conversion before the
        // payment methods are requested.
        onAmountChoice1(tvChoice1);
        getPayMethod();
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Each preset handler marks its own view selected, hides and empties the custom field, then
     * converts the matching quickAmonts entry.
     */
    @OnClick(R.id.tv_depost_amount_1)
    void onAmountChoice1(View view) {
        clearFocusWithoutView(view);
        getCoverAmount(quickAmonts[0]);

    }

    @OnClick(R.id.tv_depost_amount_2)
    void onAmountChoice2(View view) {
        clearFocusWithoutView(view);
        getCoverAmount(quickAmonts[1]);

    }

    @OnClick(R.id.tv_depost_amount_3)
    void onAmountChoice3(View view) {
        clearFocusWithoutView(view);
        getCoverAmount(quickAmonts[2]);

    }

    @OnClick(R.id.tv_depost_amount_4)
    void onAmountChoice4(View view) {
        clearFocusWithoutView(view);
        getCoverAmount(quickAmonts[3]);

    }

    @OnClick(R.id.tv_depost_amount_5)
    void onAmountChoice5(View view) {
        clearFocusWithoutView(view);
        getCoverAmount(quickAmonts[4]);

    }

    /**
     * The custom choice sets amount to "0" and converts that until the user types a value.
     */
    @OnClick(R.id.tv_depost_amount_6)
    void onAmountChoice6(View view) {
        clearFocusWithoutView(view);
        llOtherAmount.setVisibility(View.VISIBLE);
        getCoverAmount("0");
    }

    @OnClick(R.id.tv_deposit_record)
    void onDepositRecord(View view) {
        LinkUtils.linkToDepositRecordActivity(this);
    }

    @OnClick(R.id.btn_deposit)
    void applyDeposit(View view) {

        // The method chosen in the adapter supplies both pay-method fields below.
        final PayMethodResp selectMethod = adapter.getSelectIndex();
        DepositApplyReq depositApplyReq = new DepositApplyReq();
        HttpHead httpHead = new HttpHead();
        httpHead.setAppKey(DMConfig.HTTP_APPKEY);
        httpHead.setLanguage("zh-CN");
        // Data is an inner class, so it is created through the request instance.
        DepositApplyReq.Data data = depositApplyReq.new Data();
        // amount is whatever getCoverAmount last received, whether or not that conversion has
        // returned.
        data.setAmount(amount);
        // Most fields are written twice, through a camelCase and a snake_case setter, so both
        // spellings carry the same value.
        data.setPayMethod(selectMethod.getPay_method());
        data.setPay_method(selectMethod.getPay_method());
        data.setPlatform("ix");
        data.setCurrency("USD");
        data.setFirst_name("测试");
        data.setFirstName("测试");
        data.setId_no("000000000000000000");
        data.setRemark("");
        data.setMobileNumberPrefix("86");
        data.setMobile_number_prefix("86");
        data.setCallbackUrl("https://h5.demo.example/demo/mine");
        // Phone number and openId come from the logged-in account held by DMLoginManager.
        data.setMobile_number(DMLoginManager.getInstance().accountProperties.getToKenCompanyInfoVo().getMobilePhone());
        data.setMobileNumber(DMLoginManager.getInstance().accountProperties.getToKenCompanyInfoVo().getMobilePhone());
        data.setDeviceType("2");
        data.setDevice_type("2");
        data.setOpenId(DMLoginManager.getInstance().accountProperties.getToKenCompanyInfoVo().getOpenId());
        data.setOpen_id(DMLoginManager.getInstance().accountProperties.getToKenCompanyInfoVo().getOpenId());

        depositApplyReq.setHead(httpHead);
        depositApplyReq.setData(data);
        // Only the success path acts: the returned URL opens in a web page titled with the deposit
        // string.
        HttpUtils.post("/account/front/deposit/apply", depositApplyReq, new HttpCallBack<DepositApplyResp>() {
            @Override
            public void onSuccess(DepositApplyResp data) {
                LinkUtils.linkToWebPageActivity(DMDepositActivity.this, data.getUrl(), getString(R.string.deposit));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Text and cursor end saved by beforeTextChanged, for afterTextChanged to restore.
     */
    private String otherAmountStr;
    int selection;

    // Remember the text and cursor so input with more than two decimals can be reverted
    @OnTextChanged(value = R.id.et_other_amount, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start,
                           int count, int after) {
        otherAmountStr = s.toString();
        selection = etOtherAmount.getSelectionEnd();
        // A decimal part longer than two digits means the current text is already rejected, which
        // happens when afterTextChanged reverts it with setText and this callback fires again; the
        // saved cursor then moves back one place, the width of the digit being removed.
        String[] split = otherAmountStr.split("\\.");
        if (split.length > 1) {
            if (split[1].length() > 2) {
                selection--;
            }
        }
    }

    // Reject more than two decimals and convert the entered amount
    @OnTextChanged(value = R.id.et_other_amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        String aftWord = s.toString();
        if (!TextUtils.isEmpty(aftWord)) {
            // split drops trailing empty strings, so "12." gives one part and is converted as
            // typed, while "3.456" gives the decimal part "456" of length 3 and is reverted.
            String[] split = aftWord.split("\\.");
            if (split.length > 1) {
                if (split[1].length() > 2) {
                    // setText fires the watcher again, so beforeTextChanged updates otherAmountStr
                    // and selection, and the nested afterTextChanged converts the reverted text,
                    // before the lines below run.
                    etOtherAmount.setText(otherAmountStr);
                    // Clamp the cursor so setSelection never receives a position past the end of
                    // the reverted text.
                    if (selection > etOtherAmount.getText().length()) {
                        selection = etOtherAmount.getText().length();
                    }
                    etOtherAmount.setSelection(selection);
                    aftWord = etOtherAmount.getText().toString();
                    getCoverAmount(aftWord);
                } else {
                    getCoverAmount(aftWord);
                }
            } else {
                getCoverAmount(aftWord);
            }

        }
    }

    /**
     * Deselects all six choice views, then selects v. The custom field is shown only for the sixth
     * view; for any other it is hidden and emptied, which fires afterTextChanged with empty text,
     * and that call does nothing.
     */
    void clearFocusWithoutView(View v) {
        tvChoice1.setSelected(false);
        tvChoice2.setSelected(false);
        tvChoice3.setSelected(false);
        tvChoice4.setSelected(false);
        tvChoice5.setSelected(false);
        tvChoice6.setSelected(false);
        v.setSelected(true);
        if (v.getId() == R.id.tv_depost_amount_6) {
            llOtherAmount.setVisibility(View.VISIBLE);
        } else {
            llOtherAmount.setVisibility(View.GONE);
            etOtherAmount.setText("");
        }
    }


    private void getCoverAmount(String srcAmout) {
        // Stored before the request, so applyDeposit uses this amount even while the conversion is
        // pending.
        amount = srcAmout;

        DMHttpService.currencyConvert(srcAmout, new HttpCallBack<CurrencyConvertResp>() {
            @Override
            public void onSuccess(CurrencyConvertResp data) {
                // indexOf locates the first occurrence of numb in the formatted text; for example,
                // if numb is "12.50" and it starts at index 5, the blue span covers characters 5
                // through 9.
                String numb = NumbUtils.displayDouble(data.getFinal_amount(), 2);
                String realAmountStr = String.format(getString(R.string.expected_amount), numb);
                SpannableString spannableString = new SpannableString(realAmountStr);
                int begin = realAmountStr.indexOf(numb);
                ForegroundColorSpan span = new ForegroundColorSpan(
                        getResources().getColor(R.color.font_blue));
                spannableString.setSpan(span, begin,
                        begin + numb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvRealAmount.setText(spannableString);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    private void getPayMethod() {

        // On success the list is passed to adapter.update.
        DMHttpService.getPayMethod(new HttpCallBack<ArrayList<PayMethodResp>>() {
            @Override
            public void onSuccess(ArrayList<PayMethodResp> data) {
                adapter.update(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }
}
