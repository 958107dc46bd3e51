/*
 * Shows the user's messages grouped by type. initData fetches the types, updateTypes draws them as
 * a tappable row, and loadPage fetches page 1 of the selected type. Reaching the list end or
 * tapping another type also goes through loadPage, which replaces or extends messageList and sets
 * hasMore. MessageAdapter renders messageList directly, keeps one row expanded, and sends an
 * unread row to markRead, which updates the local status and counts and then has DMMessageManager
 * refresh the unread badge. The shared loading flag keeps the scroll listener and the type row
 * from starting a page request while one is pending.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.MessageInfo;
import com.fentaza.dm.http.bean.MessageType;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMMessageManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：上面是消息类型（带未读数，/account/message/type），下面是所选类型的消息
 * （/account/message/page，每页 20 条，滑到底加载下一页）。点一条展开全文，未读的标为已读
 * （/account/message/sign），再刷新未读角标（DMMessageManager）。
 */
public class DMMessageCenterActivity extends DMBaseActivity {

    private static final int PAGE_SIZE = 20;
    /**
     * 消息接口的 trace 参数：用户由请求头的 token 确定，这里不区分来源
     */
    private static final String TRACE = "";

    @BindView(R.id.ll_types)
    LinearLayout llTypes;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    MessageAdapter adapter;
    ArrayList<MessageType> typeList = new ArrayList<>();
    /**
     * Holds every page loaded for the selected type; page 1 replaces it and later pages append to
     * it.
     */
    ArrayList<MessageInfo.DataBean> messageList = new ArrayList<>();
    /**
     * Index into typeList of the type whose messages are shown; 0 selects the first type.
     */
    int selectIndex = 0;
    int page = 1;
    boolean loading;
    boolean hasMore = true;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_message_center;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.message_center));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // More rows load only on a downward drag at the bottom, while hasMore is set and
                // no request is pending.
                if (dy > 0 && !rv.canScrollVertically(1) && hasMore && !loading) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingDialog();
        DMHttpService.getMessageTypeList(new HttpCallBack<ArrayList<MessageType>>() {
            @Override
            public void onSuccess(ArrayList<MessageType> data) {
                if (isDestroyed()) {
                    return;
                }
                typeList.clear();
                if (data != null) {
                    typeList.addAll(data);
                }
                updateTypes();
                // With no types, no messages can be requested, so the empty label is shown
                // straight away.
                if (typeList.isEmpty()) {
                    dismissLoadingDialog();
                    showEmpty();
                } else {
                    // With types present, the loading dialog stays up until the callback of
                    // loadPage dismisses it.
                    loadPage(1);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
                if (!isDestroyed()) {
                    showEmpty();
                }
            }
        });
    }

    /**
     * 类型一行：名称，有未读时带数量；选中的用蓝色
     */
    private void updateTypes() {
        llTypes.removeAllViews();
        for (int i = 0; i < typeList.size(); i++) {
            MessageType type = typeList.get(i);
            TextView tv = new TextView(this);
            String name = type.getName() == null ? "" : type.getName();
            // For example, a type named Notice with 3 unread shows Notice(3); with 0 unread it
            // shows just Notice.
            tv.setText(type.getUnread() > 0 ? name + "(" + type.getUnread() + ")" : name);
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
            // 12 dp in pixels: at density 3.0 this is 36 px.
            int padding = (int) (getResources().getDisplayMetrics().density * 12);
            tv.setPadding(padding, 0, padding, 0);
            tv.setTextColor(getResources().getColor(i == selectIndex ? R.color.font_blue : R.color.font_drak));
            // index is copied to a final local so each listener remembers its own position.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current type, or any type while a page is loading, does nothing,
                    // so pages of two types never mix in messageList.
                    if (index == selectIndex || loading) {
                        return;
                    }
                    UmengUtils.event(DMMessageCenterActivity.this, UmengUtils.MODULE_MESSAGE, String.valueOf(typeList.get(index).getType()));
                    selectIndex = index;
                    // The row is redrawn first so the new selection turns blue before the request
                    // returns; messageList is only replaced when page 1 arrives.
                    updateTypes();
                    showLoadingDialog();
                    loadPage(1);
                }
            });
            llTypes.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void loadPage(final int pageNo) {
        // Guards against an empty typeList, where get(selectIndex) would throw.
        if (selectIndex >= typeList.size()) {
            return;
        }
        loading = true;
        final String types = typeList.get(selectIndex).getType();
        DMHttpService.getMessageDetailByPage(pageNo, PAGE_SIZE, types, TRACE, "", new HttpCallBack<MessageInfo>() {
            @Override
            public void onSuccess(MessageInfo data) {
                loading = false;
                dismissLoadingDialog();
                if (isDestroyed()) {
                    return;
                }
                if (pageNo == 1) {
                    messageList.clear();
                }
                List<MessageInfo.DataBean> list = data == null ? null : data.getData();
                int count = 0;
                if (list != null) {
                    count = list.size();
                    messageList.addAll(list);
                }
                page = pageNo;
                // A full page of 20 keeps hasMore set; fewer rows end the paging.
                hasMore = count >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
                showEmpty();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                loading = false;
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void showEmpty() {
        tvNoRecords.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 标为已读：成功后这条变已读，所属类型的未读数减一，并刷新未读角标
     */
    private void markRead(final MessageInfo.DataBean item) {
        DMHttpService.updateMessageSign(item.getId(), TRACE, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                item.setStatus(1);
                for (MessageType type : typeList) {
                    // Counts are lowered only for the matching type and never below zero.
                    if (type.getType() != null && type.getType().equals(item.getType()) && type.getUnread() > 0) {
                        type.setUnread(type.getUnread() - 1);
                    }
                }
                // The model updates above still run after the activity is gone; only the view
                // refresh is skipped.
                if (!isDestroyed()) {
                    updateTypes();
                    adapter.notifyDataSetChanged();
                }
                // The shared unread badge is refreshed even when this page has been destroyed.
                DMMessageManager.getInstance().updateUnReadMessageInfo();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
        /**
         * 展开的那一条（-1 = 都收起）
         */
        int expandIndex = -1;

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(DMMessageCenterActivity.this)
                    .inflate(R.layout.item_message_center, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            final MessageInfo.DataBean item = messageList.get(position);
            holder.tvTitle.setText(item.getTitle());
            holder.tvContent.setText(item.getContent());
            holder.tvTime.setText(TimeUtils.getFormatTime2(item.getCreate_time()));
            // Status 0 means unread; INVISIBLE rather than GONE keeps the row layout the same
            // either way.
            holder.viewUnread.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
            // Collapsed rows show two lines of content; the expanded row shows all of it.
            holder.tvContent.setMaxLines(position == expandIndex ? Integer.MAX_VALUE : 2);
            final int index = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the expanded row collapses it, and tapping another moves the
                    // expansion there; notifyDataSetChanged redraws the old row collapsed.
                    expandIndex = expandIndex == index ? -1 : index;
                    notifyDataSetChanged();
                    // Only unread items trigger markRead. The item object is shared with
                    // messageList, so its status change shows on the next redraw.
                    if (item.getStatus() == 0) {
                        markRead(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        class MessageHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvTime;
            TextView tvContent;
            View viewUnread;

            MessageHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_msg_title);
                tvTime = itemView.findViewById(R.id.tv_msg_time);
                tvContent = itemView.findViewById(R.id.tv_msg_content);
                viewUnread = itemView.findViewById(R.id.view_unread);
            }
        }
    }
}
