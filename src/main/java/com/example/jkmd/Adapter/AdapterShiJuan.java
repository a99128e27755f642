/*
 * Shows one row per entry of six parallel string lists, putting name, shuoming and shuoming2 on
 * screen while jibie, kemu and kaoshimoshi are only used to build the KaoShiJiLuData that getItem
 * returns. Rows are recycled through a ViewHolder stored in each row's tag. The lists are held by
 * reference, so remove and removeAll edit the caller's lists at the same index and then trigger a
 * redraw.
 */
package com.example.jkmd.Adapter;

import IxdaLix.KaoShiJiLuData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jkmd.R;

import java.util.List;

public class AdapterShiJuan extends BaseAdapter {

    /**
     * Only name's size is used as the count, so every other list must be at least that long or
     * getView and getItem throw.
     */
    List<String> name;                //标题
    List<String> shuoming;
    List<String> shuoming2;
    List<String> jibie;
    List<String> kemu;
    List<String> kaoshimoshi;
    LayoutInflater inflater;

    public AdapterShiJuan(Context context, List<String> name, List<String> shuoming, List<String> shuoming2, List<String> jibie, List<String> kemu, List<String> kaoshimoshi) {
        this.inflater = LayoutInflater.from(context);
        this.name = name;
        this.shuoming = shuoming;
        this.shuoming2 = shuoming2;
        this.jibie = jibie;
        this.kemu = kemu;
        this.kaoshimoshi = kaoshimoshi;
    }

    @Override
    public int getCount() {
        return name.size();
    }

    @Override
    public KaoShiJiLuData getItem(int position) {
        // A new object is built on each call, filling the third, fourth, fifth and ninth of its
        // eighteen arguments from jibie, kemu, name and kaoshimoshi and passing empty strings for
        // the remaining fourteen.
        return new KaoShiJiLuData
                ("", "", jibie.get(position), kemu.get(position), name.get(position), "", "",
                        "", kaoshimoshi.get(position), "", "", "", "", "", "", "", "", "");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no recycled row to reuse, the layout is inflated and its three text views are
        // looked up once and cached in the holder.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_shijuan, null);
            holder.name = convertView.findViewById(R.id.adapter_shijuan_tv1);
            holder.shuoming = convertView.findViewById(R.id.adapter_shijuan_tv2);
            holder.shuoming2 = convertView.findViewById(R.id.adapter_shijuan_tv3);
            convertView.setTag(holder);
            holder.name.setText(name.get(position));
            holder.shuoming.setText(shuoming.get(position));
            holder.shuoming2.setText(shuoming2.get(position));
        } else {
            // Get the ViewHolder from the View
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Bind the data efficiently with the holder.
            holder.name.setText(name.get(position));
            holder.shuoming.setText(shuoming.get(position));
            holder.shuoming2.setText(shuoming2.get(position));
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Negative indexes do nothing, and an index of at least the list size throws from the first
     * remove. All six lists drop the same position so row i keeps matching entry i in each.
     */
    public void remove(int index) {
        if (index < 0)
            return;
        else {
            name.remove(index);
            shuoming.remove(index);
            shuoming2.remove(index);
            jibie.remove(index);
            kemu.remove(index);
            kaoshimoshi.remove(index);
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        name.clear();
        shuoming.clear();
        shuoming2.clear();
        jibie.clear();
        kemu.clear();
        kaoshimoshi.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView name;
        public TextView shuoming;
        public TextView shuoming2;
    }

}
