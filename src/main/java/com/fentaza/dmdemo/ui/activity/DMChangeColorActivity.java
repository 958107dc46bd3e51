/*
 * Lets the user choose between two rise/fall color schemes, shown as two check boxes. initViews
 * checks the box that matches DMConfig.COLOR_STATUS, and a row tap calls updateColors with that
 * scheme's type. A guest's choice is saved locally at once, while a logged-in user's choice goes
 * to the server first. On either success the global status is updated, "color_changed" is posted
 * on RxBus, a result code is set and the screen closes. registerRxBus also closes the screen on
 * logout and shows a network error toast on event "0001".
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.UpdateInfoResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DMChangeColorActivity extends DMBaseActivity {
    @BindView(R.id.cb_red_up_green_down)
    CheckBox cbRedUp;
    @BindView(R.id.cb_green_up_red_down)
    CheckBox cbGreenUp;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_change_color;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.fall_rise_display));
        updateViews(DMConfig.COLOR_STATUS);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        // Both subscriptions observe on the main thread because their handlers touch dialogs and
        // finish the activity; each Disposable is passed to bindSubscription.
        Disposable logoutSucRxBus = RxBus.getInstance().register("UserLogoutRet", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String ret) throws Exception {
                dismissLoadingDialog();
                finish();
            }
        });
        bindSubscription(logoutSucRxBus);

        Disposable netErrorRxBus = RxBus.getInstance().register("0001", Throwable.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable ret) throws Exception {
                ToastUtils.showShort(R.string.dm_net_error);
                dismissLoadingDialog();
            }
        });
        bindSubscription(netErrorRxBus);
    }

    @OnClick(R.id.ll_red_up_green_down)
    void onRedUp(View view){
        // Type 2 checks cbRedUp and type 1 checks cbGreenUp, matching the mapping in updateViews.
        updateColors(2);
        UmengUtils.event(this, "Mine_Setting", "UpDownColourSelected_RedRise");
    }

    @OnClick(R.id.ll_green_up_red_down)
    void onGreenUp(View view){
        updateColors(1);
        UmengUtils.event(this, "Mine_Setting", "UpDownColourSelected_RedFAll");
    }


    private void updateColors(int type){
        // Choosing the scheme already in force returns without saving, posting or closing.
        if(DMConfig.COLOR_STATUS != type) {
            // Guests skip the server; the type is stored through SpUtils and applied immediately.
            if (DMLoginManager.getInstance().hasGuest()) {
                SpUtils.getInstance().setColorType(type);
                DMConfig.COLOR_STATUS = type;
                RxBus.getInstance().post("color_changed", "color changed");
                updateViews(type);
                setResult(ResultCode.RESULT_COLOR_UPDATED);
                // setResult comes before onBackPressed so the caller receives RESULT_COLOR_UPDATED
                // when the screen closes.
                onBackPressed();
                ToastUtils.showShort(getString(R.string.color_update_success));
            } else {
                showLoadingDialog();
                DMHttpService.updateConfigInfo(type, new HttpCallBack<UpdateInfoResp>() {
                    @Override
                    public void onSuccess(UpdateInfoResp data) {
                        dismissLoadingDialog();
                        // The global status takes the type from the server's reply, while
                        // updateViews uses the requested type.
                        DMConfig.COLOR_STATUS = data.getType();
                        RxBus.getInstance().post("color_changed", "color changed");
                        updateViews(type);
                        setResult(ResultCode.RESULT_COLOR_UPDATED);
                        onBackPressed();
                        ToastUtils.showShort(getString(R.string.color_update_success));
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // On failure the loading dialog is dismissed and the screen stays open
                        // with the old selection.
                        dismissLoadingDialog();
                        ToastUtils.showShort(errorMsg);
                    }
                });
            }
        }
    }

    private void updateViews(int type){
        // Any type other than 2, including 0 or an unknown value, checks the green-up box.
        if(type == 2){
            cbRedUp.setChecked(true);
            cbGreenUp.setChecked(false);
        }else{
            cbRedUp.setChecked(false);
            cbGreenUp.setChecked(true);
        }
    }
}
