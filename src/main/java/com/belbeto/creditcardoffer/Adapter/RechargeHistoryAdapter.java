/*
 * Adapts a list of DataModel recharge records to ListView rows. getCount and getItem read the list
 * given to the constructor. getView inflates row_recharge_history only when the ListView offers no
 * recycled row, then fills that row's five text views from the record at the given position. The
 * list is kept by reference, so changes to it show after notifyDataSetChanged.
 */
package com.belbeto.creditcardoffer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbeto.creditcardoffer.Model.DataModel;
import com.belbeto.creditcardoffer.R;

import java.util.List;

/**
 * ListView rows of the recharge history: operator, number, amount, status and date.
 */
public class RechargeHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<DataModel> rechargeHistoryList;

    public RechargeHistoryAdapter(Context context, List<DataModel> rechargeHistoryList) {
        this.context = context;
        this.rechargeHistoryList = rechargeHistoryList;
    }

    @Override
    public int getCount() {
        return rechargeHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the records expose no id of their own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the five views, and all five are overwritten below, so no
        // text from another record remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_recharge_history, parent, false);
        }
        // The int amount is turned into text first, because setText with an int would be taken as
        // a string resource id.
        DataModel model = rechargeHistoryList.get(position);
        ((TextView) convertView.findViewById(R.id.txtOperator)).setText(model.getRechargeOption());
        ((TextView) convertView.findViewById(R.id.txtNumber)).setText(model.getRechargeNumber());
        ((TextView) convertView.findViewById(R.id.txtAmount)).setText(String.valueOf(model.getRechargeAmount()));
        ((TextView) convertView.findViewById(R.id.txtStatus)).setText(model.getRechargeStatus());
        ((TextView) convertView.findViewById(R.id.txtDate)).setText(model.getRechargeDate());
        return convertView;
    }
}
