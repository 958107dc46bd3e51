package com.fentaza.dmdemo.mj;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.MJInterResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.mj.adapter.MJHomeAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

/**
 * MJ home tab: the banner row and the first page of all-category news (cataId 0). A row opens
 * MJInternationalDetailsActivity through the adapter.
 */
public class MJHomeFragment extends DMBaseFragment {

    @BindView(R.id.recycler_mj_home)
    RecyclerView recyclerView;

    MJHomeAdapter adapter;

    public MJHomeFragment() {
    }

    @Override
    public int getResourceID() {
        return R.layout.fragment_mj_home;
    }

    /**
     * MJMainActivity may call this again, so the adapter is made once and only attached again.
     */
    @Override
    public void initViews() {
        if (adapter == null) {
            adapter = new MJHomeAdapter(activity);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        DMHttpService.getInternational(1, 0, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The adapter cannot take null, so a reply without a list keeps what is shown
                try {
                    MJInterResp resp = JsonUtils.fromJson(data, MJInterResp.class);
                    if (resp != null && resp.getData() != null) {
                        adapter.update(resp.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }
}
