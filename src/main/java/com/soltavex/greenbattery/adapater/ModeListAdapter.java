/*
 * Lists the battery modes from a caller-owned list as rows of two view types: one mode row per
 * item, followed by a single add row. Each getView rebinds the whole row and sets the description
 * and edit button in both branches, because the list view reuses row views of the same type. The
 * activity passed in is the one that receives the EditModeActivity results, since both buttons
 * start that activity for a result from it.
 */
package com.soltavex.greenbattery.adapater;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.normal.EditModeActivity;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;

import java.util.List;

/**
 * The battery modes, the selected one marked, plus an "add mode" row at the end (position ==
 * size, which ModeListActivity's item click skips). Modes other than the presets (type 0) have an
 * edit button. Both open EditModeActivity for a result: request code 1 with mode_type 1 for a new
 * mode, request code 0 with mode_type 0 and the row id in extra_mode_edited for an edit.
 */
public class ModeListAdapter extends BaseAdapter {
    private static final int REQUEST_EDIT = 0;
    private static final int REQUEST_NEW = 1;
    /**
     * The view types are 0 and 1, both below the count of 2 that getViewTypeCount returns, as
     * BaseAdapter requires.
     */
    private static final int VIEW_TYPE_MODE = 0;
    private static final int VIEW_TYPE_ADD = 1;

    private final List<BatteryModeItem> modes;
    private final Activity activity;

    public ModeListAdapter(List<BatteryModeItem> modes, Activity activity) {
        this.modes = modes;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One more than the number of modes, to make room for the add row: with 3 modes the count
        // is 4, and position 3 is the add row.
        return modes.size() + 1;
    }

    @Override
    public BatteryModeItem getItem(int position) {
        // The add row has no item, so getItem returns null there, and callers must check the
        // position first.
        return position < modes.size() ? modes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so a recycled convertView always has the layout that its branch in getView
        // expects.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < modes.size() ? VIEW_TYPE_MODE : VIEW_TYPE_ADD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_ADD) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_mode_list_add, parent, false);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, EditModeActivity.class);
                    intent.putExtra("mode_type", 1);
                    activity.startActivityForResult(intent, REQUEST_NEW);
                }
            });
            return convertView;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mode_list, parent, false);
        }
        final BatteryModeItem mode = getItem(position);
        TextView name = convertView.findViewById(R.id.mode_name);
        // A mode without its own name falls back to the string resource given by getNameId.
        if (TextUtils.isEmpty(mode.getName())) {
            name.setText(mode.getNameId());
        } else {
            name.setText(mode.getName());
        }
        TextView details = convertView.findViewById(R.id.desc);
        // getDetails is a string resource id, and 0 means the mode has none. In that case the view
        // is hidden with GONE, so it takes no space.
        if (mode.getDetails() != 0) {
            details.setVisibility(View.VISIBLE);
            details.setText(mode.getDetails());
        } else {
            details.setVisibility(View.GONE);
        }
        ((RadioButton) convertView.findViewById(R.id.checked)).setChecked(mode.isSelected());
        View edit = convertView.findViewById(R.id.detail);
        // Only modes of type MODE_TYPE_LONG_STAND_BY lose the edit button. The else branch matters
        // because a reused row may have shown the button before.
        if (mode.getType() != BatteryModeItem.MODE_TYPE_LONG_STAND_BY) {
            edit.setVisibility(View.VISIBLE);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, EditModeActivity.class);
                    intent.putExtra("mode_type", 0);
                    intent.putExtra("extra_mode_edited", mode.getId());
                    activity.startActivityForResult(intent, REQUEST_EDIT);
                }
            });
        } else {
            edit.setVisibility(View.GONE);
        }
        return convertView;
    }
}
