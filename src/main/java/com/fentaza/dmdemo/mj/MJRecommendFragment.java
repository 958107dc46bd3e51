/*
 * Fills the video list from a JSON asset rather than the network. initViews attaches the adapter,
 * and initData reads the asset through loadAssetJson, parses it into MJVideoItem objects and
 * passes them to that adapter. initViews must therefore run before initData.
 */
package com.fentaza.dmdemo.mj;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.MJVideoItem;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.mj.adapter.MJVideoAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * MJ recommend tab: the bundled video list (assets/mj_video.json). A row opens
 * MJVideoPlayActivity through the adapter.
 */
public class MJRecommendFragment extends DMBaseFragment {

    private static final String VIDEO_ASSET = "mj_video.json";

    @BindView(R.id.recycler_mj_video)
    RecyclerView recyclerView;

    MJVideoAdapter adapter;

    public MJRecommendFragment() {
    }

    @Override
    public int getResourceID() {
        return R.layout.fragment_mj_recommend;
    }

    /**
     * MJMainActivity may call this again, so the adapter is made once and only attached again.
     */
    @Override
    public void initViews() {
        if (adapter == null) {
            adapter = new MJVideoAdapter(activity);
        }
        // A fresh layout manager each time, because RecyclerView rejects a layout manager that is
        // already attached to another RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Starts empty so that a missing asset, bad JSON or a null array still gives the adapter
        // an empty list rather than null.
        ArrayList<MJVideoItem> list = new ArrayList<>();
        try {
            MJVideoItem[] items = JsonUtils.fromJson(loadAssetJson(VIDEO_ASSET), MJVideoItem[].class);
            if (items != null) {
                list.addAll(Arrays.asList(items));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.update(list);
    }

    private String loadAssetJson(String fileName) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(fileName), "UTF-8"));
        try {
            String line;
            // Line breaks are dropped, which JSON ignores between tokens.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            // Closed in finally so the asset stream is released even when a read fails.
            reader.close();
        }
        return sb.toString();
    }
}
