/*
 * Bottom sheet that lists dialling codes and stores the one tapped. The list is copied once from
 * DMLoginManager when the dialog object is built. onCreateView then turns it into display strings
 * in the same order, so a row position indexes straight into mCountryList. A pick writes the code
 * to SpUtils and posts it on RxBus, and the dialog stays open until something else dismisses it.
 */
package com.fentaza.dmdemo.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机区号选择（底部弹出）。国家列表在构造时从 DMLoginManager.getCountryList() 取出，
 * 所以 getCountryList() 在显示前就可用。
 * 选中后保存区号（SpUtils.setPrefix）并发出 RxBus "event_country_selected_change"（CountryInfo），
 * 由页面更新区号并关闭本框；“关闭”直接关闭。
 */
public class CountrySelectDialog extends DialogFragment {

    private final List<CountryInfo> mCountryList = new ArrayList<>();

    public CountrySelectDialog() {
        UiPageList page = DMLoginManager.getInstance().getCountryList();
        // A missing page or item list leaves the list empty, which gives an empty ListView rather
        // than an error.
        if (page != null && page.getItems() != null) {
            mCountryList.addAll(page.getItems());
        }
    }

    /**
     * Returns the list field itself, not a copy.
     */
    public List<CountryInfo> getCountryList() {
        return mCountryList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_country_select, container, false);
        view.findViewById(R.id.tv_country_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<String> names = new ArrayList<>();
        for (CountryInfo info : mCountryList) {
            String name = info.getCountry_name();
            // For name "China" and code 86 the row reads "China  +86"; with an empty name it is
            // just "+86".
            names.add((TextUtils.isEmpty(name) ? "" : name + "  ") + "+" + info.getCountry_code());
        }
        ListView lvCountry = view.findViewById(R.id.lv_country);
        lvCountry.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CountryInfo info = mCountryList.get(position);
                SpUtils.getInstance().setPrefix(info.getCountry_code());
                RxBus.getInstance().post("event_country_selected_change", info);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing waits until onStart, when the dialog window exists. The window is pinned to the
        // bottom at full width.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
