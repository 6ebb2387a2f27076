package com.soltavex.greenbattery.adapater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.normal.IgnoreListActivity;
import com.soltavex.greenbattery.activity.normal.IgnoreListAddActivity;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.support.BatterySettings;

import java.util.List;

/**
 * Rows of the ignore list (listMode true: remove an app from the white list) and of the add
 * screen (false: add it). The row leaves the list and the activity shows its toast. A removed
 * app goes on the black_white list, which keeps AppInitializer's refresh at the next start from
 * putting it back; adding it takes it off again.
 */
public class IgnoreListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<AppPackageInfo> apps;
    private final boolean listMode;

    public IgnoreListAdapter(Activity activity, List<AppPackageInfo> apps, boolean listMode) {
        this.activity = activity;
        this.apps = apps;
        this.listMode = listMode;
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_ignore_list, parent, false);
        }
        final AppPackageInfo info = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(info.getIcon());
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getLabel());
        TextView button = convertView.findViewById(R.id.button);
        button.setText(listMode ? R.string.own_ignore_remove : R.string.own_ignore_add);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apps.remove(info);
                notifyDataSetChanged();
                if (listMode) {
                    BatterySettings.removeFromWhiteList(info.packageName);
                    BatterySettings.addToBlackWhiteList(info.packageName);
                    ((IgnoreListActivity) activity).showToast(info.getLabel());
                } else {
                    BatterySettings.addToWhiteList(info.packageName);
                    BatterySettings.removeFromBlackWhiteList(info.packageName);
                    ((IgnoreListAddActivity) activity).showToast(info.getLabel());
                }
            }
        });
        return convertView;
    }
}
