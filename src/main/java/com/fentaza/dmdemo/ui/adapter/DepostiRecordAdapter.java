/*
 * Lists deposit records as expandable rows. update replaces the list. Each row has a summary zone
 * and a detail zone, and the detail zone's visibility follows the record's select flag. The flags
 * live on the DataBean objects, so an expanded row stays expanded across rebinds and scrolling.
 * The click handler keeps at most one record selected and then rebinds the whole list. Status,
 * timestamps and amounts are formatted per row, with every amount given two digits and a fixed USD
 * suffix.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.bean.DepositRecordResp;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;

import java.util.ArrayList;

public class DepostiRecordAdapter extends RecyclerView.Adapter<DepostiRecordAdapter.PaymethodHolder> {
    private ArrayList<DepositRecordResp.DataBean> recordList = new ArrayList<>();
    private Activity mActivity;

    public DepostiRecordAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Keeps the caller's list by reference, so the select flags written by clicks land on the
     * caller's beans; null makes the count 0.
     */
    public void update(ArrayList<DepositRecordResp.DataBean> records) {
        this.recordList = records;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public DepostiRecordAdapter.PaymethodHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PaymethodHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_deposit_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DepostiRecordAdapter.PaymethodHolder holder, int i) {
        // Any exception while binding, such as a non-numeric date string, is caught and printed.
        // The row then keeps whatever fields were set before the failure.
        try {
            DepositRecordResp.DataBean item = recordList.get(i);
            if (item.isSelect()) {
                holder.llToggle.setVisibility(View.VISIBLE);
            } else {
                holder.llToggle.setVisibility(View.GONE);
            }
            // Toggle the clicked record's details and collapse all others
            holder.llMainZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int m = 0; m < recordList.size(); m++) {
                        // Uses the position captured at bind time. This stays correct because
                        // notifyDataSetChanged rebinds every row and replaces each listener. With
                        // row 2 open, tapping row 0 opens 0 and closes 2; tapping row 0 again
                        // closes it and leaves none open.
                        if (m == i) {
                            recordList.get(m).setSelect(!recordList.get(m).isSelect());
                        } else {
                            recordList.get(m).setSelect(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            // Only "success", in any letter case, counts as paid. Every other status shows the
            // to-be-paid text in red in both the summary and the detail zone.
            if (item.getStatus().equalsIgnoreCase("success")) {
                holder.tvPayStatus.setText(R.string.charge_success);
                holder.tvPayStatus.setTextColor(mActivity.getResources().getColor(R.color.font_green));
                holder.tvPayStatus2.setText(R.string.charge_success);
                holder.tvPayStatus2.setTextColor(mActivity.getResources().getColor(R.color.font_green));
            } else {
                holder.tvPayStatus.setText(R.string.to_be_paid);
                holder.tvPayStatus.setTextColor(mActivity.getResources().getColor(R.color.font_red));
                holder.tvPayStatus2.setText(R.string.to_be_paid);
                holder.tvPayStatus2.setTextColor(mActivity.getResources().getColor(R.color.font_red));
            }
            // The proposal date string is parsed as seconds and multiplied by 1000 to get
            // milliseconds, so "1500" becomes 1500000. The one formatted text fills both the
            // summary time and the commit time.
            String proposalTimeStr=TimeUtils.getFormatTime(Long.parseLong(item.getProposal_date()) * 1000);
            holder.tvTime.setText(proposalTimeStr);
            holder.tvCommitTime.setText(proposalTimeStr);
            String fee = NumbUtils.displayDouble(item.getFee(), 2);
            holder.tvCommission.setText(fee + " USD");
            holder.tvCommission2.setText(fee + " USD");
            // pay_amount appears both as the summary total and in tvPayAmount. The expanded total
            // uses final_amount and the charge line uses trans_amount.
            holder.tvAmountTotal.setText(NumbUtils.displayDouble(item.getPay_amount(), 2) + " USD");
            holder.tvAmountTotal2.setText(NumbUtils.displayDouble(item.getFinal_amount(), 2) + " USD");
            holder.tvChargeAmount.setText(NumbUtils.displayDouble(item.getTrans_amount(), 2) + " USD");
            holder.tvPayAmount.setText(NumbUtils.displayDouble(item.getPay_amount(), 2) + " USD");
            // Remark and update time are shown only when present; else a reused holder is emptied.
            if (!TextUtils.isEmpty(item.getRemark())){
                holder.tvRemark.setText(item.getRemark());
            } else {
                holder.tvRemark.setText("");
            }
            if (!TextUtils.isEmpty(item.getUpdate_date())){
                // Applies the same seconds-to-milliseconds conversion as the proposal date.
                long updateTime=Long.parseLong(item.getUpdate_date());
                holder.tvIncomeTime.setText(TimeUtils.getFormatTime(updateTime*1000));
            } else {
                holder.tvIncomeTime.setText("");
            }
            holder.tvProposalNo.setText(item.getPno());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to update counts as empty.
        return recordList == null ? 0 : recordList.size();
    }

    class PaymethodHolder extends RecyclerView.ViewHolder {
        LinearLayout llToggle;
        LinearLayout llMainZone;
        TextView tvPayStatus;
        TextView tvAmountTotal;
        TextView tvTime;
        TextView tvCommission;
        TextView tvChargeAmount;
        TextView tvPayStatus2;
        TextView tvPayAmount;
        TextView tvCommission2;
        TextView tvAmountTotal2;
        TextView tvProposalNo;
        TextView tvCommitTime;
        TextView tvIncomeTime;
        TextView tvRemark;

        public PaymethodHolder(@NonNull View itemView) {
            super(itemView);
            llToggle = itemView.findViewById(R.id.ll_toggle_zone);
            llMainZone = itemView.findViewById(R.id.ll_main_zone);
            tvPayStatus = itemView.findViewById(R.id.tv_pay_status_1);
            tvAmountTotal = itemView.findViewById(R.id.tv_amount_total);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCommission = itemView.findViewById(R.id.tv_commission_1);
            tvChargeAmount = itemView.findViewById(R.id.tv_charge_amount);
            tvPayStatus2 = itemView.findViewById(R.id.tv_pay_status_2);
            tvPayAmount = itemView.findViewById(R.id.tv_pay_amount);
            tvCommission2 = itemView.findViewById(R.id.tv_commission_2);
            tvAmountTotal2 = itemView.findViewById(R.id.tv_amount_total_2);
            tvProposalNo = itemView.findViewById(R.id.tv_proposal_no);
            tvCommitTime = itemView.findViewById(R.id.tv_commit_time);
            tvIncomeTime = itemView.findViewById(R.id.tv_income_time);
            tvRemark=itemView.findViewById(R.id.tv_remark);
        }
    }
}
