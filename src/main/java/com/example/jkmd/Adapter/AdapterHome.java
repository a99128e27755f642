/*
 * Feeds a list view from two parallel string lists, one row per name entry with the matching
 * shuoming entry beside it. Rows are inflated once and then recycled through a ViewHolder kept in
 * the row's tag. The lists are stored by reference, so remove and removeAll change the caller's
 * lists before the list view redraws.
 */
package com.example.jkmd.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jkmd.R;

import java.util.List;

public class AdapterHome extends BaseAdapter {

    /**
     * name sets the row count, so shuoming needs at least as many entries or getView throws for
     * the extra positions.
     */
    List<String> name;                //标题
    List<String> shuoming;            //说明
    LayoutInflater inflater;

    public AdapterHome(Context context, List<String> name, List<String> shuoming) {
        this.inflater = LayoutInflater.from(context);
        this.name = name;
        this.shuoming = shuoming;
    }

    @Override
    public int getCount() {
        return name.size();
    }

    @Override
    public Object getItem(int position) {
        return name.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row exists, so one is inflated and its holder
        // attached; otherwise the tagged holder is reused.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_home, null);
            holder.name = convertView.findViewById(R.id.adapter_home_tv1);
            holder.shuoming = convertView.findViewById(R.id.adapter_home_tv2);
            convertView.setTag(holder);
            holder.name.setText(name.get(position));
            holder.shuoming.setText(shuoming.get(position));
        } else {
            // Get the ViewHolder from the View
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Bind the data efficiently with the holder.
            holder.name.setText(name.get(position));
            holder.shuoming.setText(shuoming.get(position));
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Negative indexes are ignored, while an index at or past the size makes List.remove throw.
     * Both lists drop the same index to stay aligned, e.g. removing 1 from [a,b,c] leaves [a,c].
     */
    public void remove(int index) {
        if (index < 0)
            return;
        else {
            name.remove(index);
            shuoming.remove(index);
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        name.clear();
        shuoming.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView name;
        public TextView shuoming;
    }
}
