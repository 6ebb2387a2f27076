/*
 * Binds each AppPackageInfo of a caller-owned list to an item_deep_save row. The check box state
 * is read from, and written back to, the app's enabled field. That field is the only store of the
 * choice, so a recycled row always shows the state of its current app. Subscribers learn of a
 * change through the CHECK_CHANGED event on the default EventBus.
 */
package com.soltavex.greenbattery.adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Apps offered for deep saving: icon, label, the minutes each would save (held in getUid) and a
 * check box. Toggling it sets the app's enabled flag and posts CHECK_CHANGED.
 */
public class DeepSaveAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppPackageInfo> apps;

    public DeepSaveAdapter(Context context, List<AppPackageInfo> apps) {
        this.context = context;
        this.apps = apps;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_deep_save, parent, false);
        }
        final AppPackageInfo info = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(info.getIcon());
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getLabel());
        ((TextView) convertView.findViewById(R.id.time)).setText(context.getString(R.string.own_deep_save_minutes, info.getUid()));
        final CheckBox checkBox = convertView.findViewById(R.id.checkbox);
        // Cleared before setChecked so a recycled row does not report its old app.
        checkBox.setOnCheckedChangeListener(null);
        // The model decides the tick, so a recycled row never keeps the previous app's state.
        checkBox.setChecked(info.enabled);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes into the shared list item, so whoever holds the list sees the new choice
                // directly.
                info.enabled = isChecked;
                // The event names no app and no state, so a subscriber must reread the enabled
                // flags in the list.
                EventBus.getDefault().post(EventMsg.CHECK_CHANGED);
            }
        });
        return convertView;
    }
}
