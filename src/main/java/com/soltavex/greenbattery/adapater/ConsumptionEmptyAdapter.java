/*
 * Binds each AppPackageInfo of a caller-owned list to an item_consumption_empty row showing its
 * icon and label. A row's position doubles as its item id. A recycled convertView is rebound
 * instead of being inflated again.
 */
package com.soltavex.greenbattery.adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;

import java.util.List;

/**
 * Running apps on the consumption screen: icon and label. Item clicks are the activity's.
 */
public class ConsumptionEmptyAdapter extends BaseAdapter {
    private final List<AppPackageInfo> apps;
    private final LayoutInflater inflater;

    /**
     * Keeps the caller's list itself, not a copy, so changes made to that list show once the
     * adapter is notified.
     */
    public ConsumptionEmptyAdapter(List<AppPackageInfo> apps, Context context) {
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppPackageInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false, so the row takes the parent's layout params while
            // the list view adds the row itself.
            convertView = inflater.inflate(R.layout.item_consumption_empty, parent, false);
        }
        AppPackageInfo info = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(info.getIcon());
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getLabel());
        return convertView;
    }
}
