/*
 * Backs the bank type list, showing each BankTypeBean's name in a bank_type_item row. The search
 * watcher swaps the displayed list through setBankTypes, and an item's position also serves as its
 * id.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.BankTypeBean;

import java.util.List;

class BankTypeAdapter extends BaseAdapter {
    final BanksTypeSelAcitity activity;
    private Activity activity2;
    private List<BankTypeBean> bankTypes;

    /**
     * The first argument is stored in the activity field, and the second is used only to inflate
     * rows.
     */
    public BankTypeAdapter(BanksTypeSelAcitity activity2,Activity activity, List bankTypes) {
        super();
        this.activity= activity2;
        this.activity2=activity;
        this.bankTypes=bankTypes;
    }

    @Override
    public int getCount() {
        return bankTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return bankTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; only a null convertView inflates a new row.
        if(convertView==null){
            convertView=activity2.getLayoutInflater().inflate(R.layout.bank_type_item, null);
        }
        TextView txtBkNames=(TextView) convertView.findViewById(R.id.tv_bank_type_name);
        txtBkNames.setText(bankTypes.get(position).getBkTpName());
        return convertView;
    }

    public List<BankTypeBean> getBankTypes() {
        return bankTypes;
    }

    /**
     * Replaces the list reference without notifying the view, so callers follow it with
     * notifyDataSetChanged.
     */
    public void setBankTypes(List<BankTypeBean> bankTypes) {
        this.bankTypes = bankTypes;
    }
}
