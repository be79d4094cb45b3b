/*
 * Adapter that shows an array of tickets as checkable rows. Each row gives the base fee to one
 * decimal place, a fixed rate text and the ticket's ei value. At most one row is checked: the one
 * whose position equals the index passed to setSelectedItem. That index starts at -1, so no row is
 * checked at first.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.sab2b.R;

public class W13ListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Ticket[] items;
    /**
     * Index of the row drawn as checked. A value of -1, or any value outside 0..count-1, leaves
     * every row unchecked.
     */
    private int selectedItem;

    public W13ListAdapter(Context context, Ticket[] tickets) {
        mInflater = LayoutInflater.from(context);
        items = tickets;
        selectedItem = -1;
    }

    public void setSelectedItem(int pos) {
        // Only stores the index; rows show it the next time getView binds them.
        selectedItem = pos;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.w13_ticketinfo_item, parent,
                    false);
            holder.isSelected = (CheckBox) convertView.findViewById(R.id.w13_ticket_selection);
            holder.totalFee = (TextView) convertView.findViewById(R.id.w13_ticket_totalfee);
            holder.proxyRate = (TextView) convertView.findViewById(R.id.w13_ticket_proxyrate);
            holder.ei = (TextView) convertView.findViewById(R.id.w13_ticket_ei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Formats to one decimal place, so a base fee of 1234.56 shows as 1234.6.
        holder.totalFee.setText(String.format("%.1f", items[position].getBaseFee()));
        holder.proxyRate.setText("3.0");
        holder.ei.setText(items[position].getEi());
        // Both branches set the box because a recycled row keeps the checked state of the row it
        // showed before.
        if (position == selectedItem) {
            holder.isSelected.setChecked(true);
        } else {
            holder.isSelected.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder {
        CheckBox isSelected;
        TextView totalFee;
        TextView proxyRate;
        TextView ei;
    }

    class TicketInfo {
        String totalFee;
        String proxyRate;
        String ei;
    }
}
