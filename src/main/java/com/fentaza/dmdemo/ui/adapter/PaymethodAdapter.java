/*
 * Shows the available payment methods as single-choice rows, each with an icon, a label and a
 * checkbox. update() loads a list and preselects its first entry. A tap on a row moves the
 * selection, and getSelectIndex() returns the chosen entry. The selection is held twice, as the
 * selected flag on each PayMethodResp (which drives the checkbox) and as the index field (which
 * drives getSelectIndex()), and both change together.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.bean.PayMethodResp;
import com.fentaza.dmdemo.R;

import java.util.ArrayList;

public class PaymethodAdapter extends RecyclerView.Adapter<PaymethodAdapter.PaymethodHolder> {

    private ArrayList<PayMethodResp> payList = new ArrayList<>();

    private Activity mActivity;
    /**
     * Position of the selected entry, read by getSelectIndex(); it is reset to 0 on each non-empty
     * update.
     */
    private int index = 0;

    public PaymethodAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * A null list is ignored, so the previous list and selection stay in place; the list is stored
     * by reference, so the selected flags set here are written into the caller's objects.
     */
    public void update(ArrayList<PayMethodResp> payList) {
        if (payList != null) {
            if(payList.size()>0){
                // Preselects the first method so a selection exists as soon as a non-empty list is
                // shown.
                payList.get(0).setSelected(true);
                index = 0;
            }
            this.payList = payList;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public PaymethodHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PaymethodHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_paymethod, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PaymethodHolder holder, int i) {
        PayMethodResp payItem = this.payList.get(i);
        // The tests run in this order and the first match wins: a gateway_type containing
        // "alipay", then a gateway_type exactly equal to "cardpay", then a gateway_code containing
        // "QuickdueCashier".
        if(payItem.getGateway_type().contains("alipay")){
            holder.ivPaymethod.setImageResource(R.mipmap.ic_deposit_alipay);
            holder.tvPaymethod.setText(R.string.alipay);
        }else if(payItem.getGateway_type().equals("cardpay")){
            holder.ivPaymethod.setImageResource(R.mipmap.ic_deposit_bankcard);
            holder.tvPaymethod.setText(R.string.bank_card);
        }else if(payItem.getGateway_code().contains("QuickdueCashier")){
            holder.ivPaymethod.setImageResource(R.mipmap.ic_deposit_quickpay);
            holder.tvPaymethod.setText(R.string.connect_pay);
        }
        if(payItem.isSelected()){
            holder.cbPaymethod.setChecked(true);
        }else{
            holder.cbPaymethod.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before marking the tapped item keeps at most one entry
                // selected.
                for(PayMethodResp resp :payList){
                    resp.setSelected(false);
                }
                index = i;
                payItem.setSelected(true);
                // A full refresh is needed because the previously checked row, wherever it is,
                // must redraw unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return payList == null ? 0 : payList.size();
    }

    /**
     * Requires a non-empty list, since it reads position index directly.
     */
    public PayMethodResp getSelectIndex(){
        return payList.get(index);
    }



    class PaymethodHolder extends RecyclerView.ViewHolder {

        CheckBox cbPaymethod;
        ImageView ivPaymethod;
        TextView tvPaymethod;

        public PaymethodHolder(@NonNull View itemView) {
            super(itemView);
            cbPaymethod = itemView.findViewById(R.id.cb_paymehtod);
            ivPaymethod = itemView.findViewById(R.id.iv_paymehtod);
            tvPaymethod = itemView.findViewById(R.id.tv_paymehtod);
        }

    }
}
