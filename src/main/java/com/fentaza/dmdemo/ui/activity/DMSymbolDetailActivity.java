/*
 * Shows the one symbol named by the "symbolId" extra: its current price, the change against
 * yesterday's close, sell and buy buttons that open ordering, and a button that adds it to or
 * removes it from the self-selected list. initViews resolves the symbol and closes the screen if
 * it is unknown. onResume subscribes its id to last and realtime prices. The bus subscribers then
 * store yesterday's close and call updatePrice, which reads the latest quote from DMManager's
 * cache rather than from the pushed object. isSelfSymbol and toggleSelfSymbol are static and
 * package-visible, so the search screen uses the same self-list logic and the same
 * "slef_symbol_changed" event.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 品种详情："symbolId" 的实时买卖价和当日涨跌，买入 / 卖出去下单，加入或移出自选，查看合约属性。
 * 下单结果页的 501/502 经这里传回主界面。
 */
public class DMSymbolDetailActivity extends DMBaseActivity {

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_self_symbol)
    TextView tvSelfSymbol;
    @BindView(R.id.tv_cur_price)
    TextView tvCurPrice;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    /**
     * Null until initViews resolves it, and it stays null when the id is unknown; onResume and the
     * subscribers check for that.
     */
    private GroupSymbol mGroupSymbol;
    /** 昨收价，LastPrice 到达前为 0（不显示涨跌）。 */
    private double yesterdayPrice;
    /**
     * The previously shown current price, used only to choose the price color. It starts at 0, so
     * the first positive price shows red.
     */
    private double nPrice;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_symbol_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A missing extra defaults to 0 and goes through the same lookup.
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(getIntent().getLongExtra("symbolId", 0));
        if (mGroupSymbol == null) {
            ToastUtils.showShort(R.string.symbol_error);
            // The return keeps the rest of initViews from using the null symbol; finish alone does
            // not stop this method.
            finish();
            return;
        }
        setTitle(mGroupSymbol.getSimplified());
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        tvShortName.setText(!TextUtils.isEmpty(mGroupSymbol.getCode()) ? mGroupSymbol.getCode() : mGroupSymbol.getShort_name());
        // Sell is drawn green and buy red, the same colors updatePrice uses for a falling and a
        // rising price.
        tvSell.setBackgroundColor(AppColor.getGreenColor());
        tvBuy.setBackgroundColor(AppColor.getRedColor());
        updateSelfSymbol();
        // Fills in whatever quote is already cached, so the screen is not blank until the next
        // push.
        updatePrice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到本页时重新订阅：别的页面会换掉实时价格的订阅
        if (mGroupSymbol != null) {
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(mGroupSymbol.getId());
            DMManager.getInstance().subscribeLastPrice(ids);
            DMManager.getInstance().subscribeRealtimePrice(ids);
        }
    }

    @Override
    public void registerRxBus() {
        Disposable realtime = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(RealtimePrice price) throws Exception {
                        // Pushes whose sym differs from this symbol's id are ignored. Only the id
                        // is taken from the push; the values come from the cache in updatePrice.
                        if (mGroupSymbol != null && price.getSym() == mGroupSymbol.getId()) {
                            updatePrice();
                        }
                    }
                });
        bindSubscription(realtime);

        Disposable lastPrice = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList list) throws Exception {
                        if (mGroupSymbol == null) {
                            return;
                        }
                        // Elements are checked with instanceof because the list arrives untyped.
                        // If several entries match, the last one wins; if none matches,
                        // yesterdayPrice keeps its old value.
                        for (Object o : list) {
                            if (o instanceof LastPrice && ((LastPrice) o).getCode_id() == mGroupSymbol.getId()) {
                                yesterdayPrice = ((LastPrice) o).getYesterday_price();
                            }
                        }
                        // updatePrice runs after every last-price push, even one without a
                        // matching entry.
                        updatePrice();
                    }
                });
        bindSubscription(lastPrice);

        Disposable selfChanged = RxBus.getInstance().register("slef_symbol_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (mGroupSymbol != null) {
                            updateSelfSymbol();
                        }
                    }
                });
        bindSubscription(selfChanged);
    }

    private void updatePrice() {
        // Reads the cached quote by symbol id; while nothing is cached, all labels keep their
        // previous text.
        QuotePrice price = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        if (price == null) {
            return;
        }
        int digits = mGroupSymbol.getDigits();
        double cur = price.getCur_price();
        tvCurPrice.setText(NumbUtils.displayDouble(cur, digits));
        // The color compares against the last shown price: a rise is red, a fall green, and an
        // unchanged price keeps the previous color.
        if (cur > nPrice) {
            tvCurPrice.setTextColor(AppColor.getRedColor());
        } else if (cur < nPrice) {
            tvCurPrice.setTextColor(AppColor.getGreenColor());
        }
        nPrice = cur;
        // Without a positive close, the change line is left as it was, which also keeps the
        // percentage below from dividing by zero.
        if (yesterdayPrice > 0) {
            // Example: a close of 100.0 and a current price of 101.5 give a change of 1.5 and
            // 1.5/100*100 = 1.5 percent, both prefixed with "+" and shown red. A negative change
            // gets no prepended sign and shows green, while a change of exactly 0 gets no "+" but
            // is still red.
            double change = cur - yesterdayPrice;
            String sign = change > 0 ? "+" : "";
            tvChange.setText(sign + NumbUtils.displayDouble(change, digits) + "  "
                    + sign + NumbUtils.displayDouble(change / yesterdayPrice * 100, 2) + "%");
            tvChange.setTextColor(change >= 0 ? AppColor.getRedColor() : AppColor.getGreenColor());
        }
        // Each button puts its label and its price on two lines.
        tvSell.setText(getString(R.string.sell) + "\n" + NumbUtils.displayDouble(price.getSell_price(), digits));
        tvBuy.setText(getString(R.string.buy) + "\n" + NumbUtils.displayDouble(price.getBuy_price(), digits));
    }

    private void updateSelfSymbol() {
        // Needs mGroupSymbol to be set; initViews calls this only after its null check, and the
        // bus subscriber only when the symbol is non-null.
        tvSelfSymbol.setText(isSelfSymbol(mGroupSymbol.getId()) ? R.string.remove_self_symbol : R.string.add_self_symbol);
    }

    @OnClick(R.id.tv_self_symbol)
    void onSelfSymbol() {
        // The analytics event name joins the market's English name with the action.
        UmengUtils.event(this, "Market", mGroupSymbol.getMarket_name_en() + "_Selected");
        toggleSelfSymbol(this, mGroupSymbol);
    }

    @OnClick(R.id.tv_property)
    void onProperty() {
        LinkUtils.linkToSymbolPropertyActivity(this, mGroupSymbol.getId());
    }

    @OnClick(R.id.tv_sell)
    void onSell() {
        UmengUtils.event(this, "Market", mGroupSymbol.getMarket_name_en() + "_Sell");
        // Sell passes 2 and buy passes 1 to linkToOrderActivity, as the quote list rows do.
        LinkUtils.linkToOrderActivity(this, mGroupSymbol.getId(), 2);
    }

    @OnClick(R.id.tv_buy)
    void onBuy() {
        UmengUtils.event(this, "Market", mGroupSymbol.getMarket_name_en() + "_Buy");
        LinkUtils.linkToOrderActivity(this, mGroupSymbol.getId(), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 开仓 / 挂单结果页的“查看持仓 / 挂单”交给主界面切换
        if (resultCode == ResultCode.GO_POSITION_LIST || resultCode == ResultCode.GO_ORDER_LIST) {
            setResult(resultCode);
            finish();
        }
    }

    /** 该品种在自选里（DMManager.selfSymbols）。 */
    static boolean isSelfSymbol(long symbolId) {
        // Linear scan over the shared self list, matching on id.
        for (GroupSymbol symbol : DMManager.getInstance().selfSymbols) {
            if (symbol.getId() == symbolId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在服务器上加入或移出自选，成功后改 DMManager.selfSymbols（原列表对象，自选页持有它）并发
     * "slef_symbol_changed"。游客先去登录。
     */
    static void toggleSelfSymbol(final DMBaseActivity activity, final GroupSymbol symbol) {
        // Guests are sent to login, and neither a request nor the loading dialog is started.
        if (DMLoginManager.getInstance().hasGuest()) {
            LinkUtils.linkToLoginActivity(activity);
            return;
        }
        // The dialog is dismissed in both the success and the failure callback of either request.
        activity.showLoadingDialog();
        // The id goes to the server as a decimal string, and the same string is the event payload.
        final String id = String.valueOf(symbol.getId());
        // Membership read before the request decides between delete and add.
        if (isSelfSymbol(symbol.getId())) {
            DMHttpService.delSelfSymbol(id, new HttpCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    activity.dismissLoadingDialog();
                    ArrayList<GroupSymbol> list = DMManager.getInstance().selfSymbols;
                    // Walks backwards so that removing an index does not skip the element after
                    // it; every entry with this id is removed, duplicates included.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getId() == symbol.getId()) {
                            list.remove(i);
                        }
                    }
                    ToastUtils.showShort(R.string.remove_self_success);
                    // Posted after the list has changed, so subscribers that redraw from
                    // selfSymbols see the new state.
                    RxBus.getInstance().post("slef_symbol_changed", id);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    activity.dismissLoadingDialog();
                    ToastUtils.showShort(errorMsg);
                }
            });
        } else {
            DMHttpService.addSelfSymbol(id, new HttpCallBack<SelfSymbol>() {
                @Override
                public void onSuccess(SelfSymbol data) {
                    activity.dismissLoadingDialog();
                    // Checked again on success, so an entry added in the meantime, for example by
                    // a second tap, is not added twice.
                    if (!isSelfSymbol(symbol.getId())) {
                        // The symbol object itself is appended to the shared list.
                        DMManager.getInstance().selfSymbols.add(symbol);
                    }
                    ToastUtils.showShort(R.string.add_self_success);
                    RxBus.getInstance().post("slef_symbol_changed", id);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    activity.dismissLoadingDialog();
                    ToastUtils.showShort(errorMsg);
                }
            });
        }
    }
}
