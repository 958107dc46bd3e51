/*
 * Shows a news article passed in the intent under "content". The headline, Chinese headline,
 * summary and cover image are filled in straight from that bean. The article's sentences are
 * fetched by news id and parsed into detailBean. addViews rebuilds the sentence list from
 * detailBean and switches between Chinese-visible and English-only labels. Both the fetch callback
 * and the checkbox listener call addViews, and the checkbox state is saved through SpUtils. Until
 * the fetch has parsed, addViews only updates the labels.
 */
package com.fentaza.dmdemo.mj;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.JsonErrorException;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.MJInterResp;
import com.fentaza.dm.http.bean.MJInternationalDetailBean;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;

import java.util.List;

public class MJInternationalDetailsActivity extends DMBaseActivity {

    /**
     * rawPath holds the first 12 characters of the cover picture path and is used as a prefix for
     * the sentence image URLs. It stays null when the bean has no picture.
     */
    String rawPath;
    MJInternationalDetailBean detailBean;
    MJInterResp.DataBean mDataBean;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitle_cn)
    TextView tvSubtitleCn;
    @BindView(R.id.iv_subtitle)
    ImageView ivTitle;
    @BindView(R.id.tv_summry)
    TextView tvSummry;
    @BindView(R.id.ll_content_zone)
    LinearLayout llContentZone;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.checkbox)
    CheckBox cbToggle;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_internation_details;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Expects a Serializable MJInterResp.DataBean under the "content" extra.
        mDataBean = (MJInterResp.DataBean) getIntent().getSerializableExtra(
                "content");
        StatusBarUtil.updateStatusBar(this,
                getResources().getColor(R.color.mj_rejcet), false);
        setTitle(mDataBean.getTitle());
        // The stored preference is applied before the listener is attached below, so this first
        // setChecked does not rebuild the views or write the preference again.
        cbToggle.setChecked(SpUtils.getInstance().getCnOpen());
        DMHttpService.getInterDetails(mDataBean.getNewsId(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // If parsing throws, detailBean keeps its earlier value, which is null on the
                    // first load, and addViews then shows only the labels.
                    detailBean = JsonUtils.fromJson(data, MJInternationalDetailBean.class);
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
                // Uses the checkbox's current state, which may have changed since the request was
                // sent.
                addViews(cbToggle.isChecked());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
        if (mDataBean != null) {
            tvSubtitle.setText(mDataBean.getTitle());
            tvSubtitleCn.setText(mDataBean.getTitle_cn());
            tvSummry.setText(mDataBean.getDescCn());
            String pic = mDataBean.getPic();
            if (!TextUtils.isEmpty(pic)) {
                Glide.with(this)
                        .load("http://static.iyuba.cn/cms/news/image" + pic)
                        .into(ivTitle);
                // Calling substring(0, 12) requires pic to have at least 12 characters. For
                // example, a 30-character path keeps its first 12 characters as the image prefix.
                rawPath = pic.substring(0, 12);
            }
        }
        cbToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The choice is saved before the rebuild so the next opening of the screen starts
                // in the same mode.
                SpUtils.getInstance().setCnOpen(isChecked);
                addViews(isChecked);
            }
        });
    }

    private void addViews(boolean isChecked) {
        // Clearing first stops rows from piling up, since every toggle calls addViews again.
        llContentZone.removeAllViews();
        if (detailBean != null) {
            List<MJInternationalDetailBean.DataBean> data = detailBean.getData();
            // Adds one inflated row per sentence, in the order the response lists them.
            for (MJInternationalDetailBean.DataBean bean : data) {
                View row = LayoutInflater.from(this).inflate(
                        R.layout.item_mj_inter_detail, null);
                TextView tvContent = row.findViewById(R.id.tv_content);
                tvContent.setText(bean.getSentence());
                TextView tvContentCn = row.findViewById(R.id.tv_content_cn);
                tvContentCn.setText(bean.getSentence_cn());
                // The translation line is hidden with GONE rather than INVISIBLE, so an
                // English-only row takes no space for it.
                if (isChecked) {
                    tvContentCn.setVisibility(View.VISIBLE);
                } else {
                    tvContentCn.setVisibility(View.GONE);
                }
                ImageView ivContent = row.findViewById(R.id.iv_content);
                String imgPath = bean.getImgPath();
                if (!TextUtils.isEmpty(imgPath)) {
                    Glide.with(this)
                            .load("http://static.iyuba.cn/cms/news/image" + rawPath
                                    + imgPath).into(ivContent);
                }
                llContentZone.addView(row);
            }
        }
        // When checked, the labels are shown in Chinese and the Chinese headline and summary
        // appear. When unchecked, the labels are English and both are removed from the layout.
        if (isChecked) {
            tvAuthor.setText("编辑：" + mDataBean.getUserName());
            tvSource.setText("来源：" + mDataBean.getSource());
            tvSubtitleCn.setVisibility(View.VISIBLE);
            tvSummry.setVisibility(View.VISIBLE);
        } else {
            tvAuthor.setText("Editor：" + mDataBean.getUserName());
            tvSource.setText("Source：" + mDataBean.getSource());
            tvSubtitleCn.setVisibility(View.GONE);
            tvSummry.setVisibility(View.GONE);

        }

    }

    /**
     * Nothing loads here. The detail request starts in initViews.
     */
    @Override
    public void initData() {
        super.initData();
    }
}
