/*
 * Supplies the rows of a list that shows how much power each app uses. setItems replaces the
 * adapter's own list and asks the list to redraw. getView inflates a row once, keeps its
 * ViewHolder in the view's tag, and has the holder fill the icon, label, percent, progress bar and
 * a state button from an AppPowerInfo. AppPowerInfo holds a package name and a power value; it
 * resolves the label through the PackageManager when built and loads the icon on first use. Only
 * the package name and power pass through a Parcel, so running and selected come back false.
 */
package com.soltavex.greenbattery.service;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.utils.AppLog;

import java.util.ArrayList;
import java.util.Locale;

public class AppPowerDataAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; setItems copies the caller's items in, so later changes to the
     * caller's list show only after another setItems.
     */
    private final ArrayList<AppPowerInfo> powerInfos = new ArrayList<>();

    /**
     * Set items
     *
     * @param items Data items
     */
    public void setItems(ArrayList<AppPowerInfo> items) {
        // A null list leaves the current rows unchanged, while an empty list clears them.
        if (items == null) return;
        if (!powerInfos.isEmpty()) powerInfos.clear();
        powerInfos.addAll(items);
        // Without this call the list would keep drawing rows from the old count and items.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return powerInfos.size();
    }

    @Override
    public AppPowerInfo getItem(int position) {
        return powerInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means no row can be recycled, so the layout is inflated and bound once; a
        // recycled row already carries its holder in the tag.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.listview_item_clean_consume, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Binding runs on every call because a recycled row may have shown another item.
        holder.bind(getItem(position));
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.icon)
        ImageView iconView;
        @BindView(R.id.title)
        TextView appName;
        @BindView(R.id.percent)
        TextView percent;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.btn_stop)
        TextView btnStop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bind(AppPowerInfo info) {
            // A null item leaves whatever the recycled row showed before.
            if (info == null) return;
            appName.setText(info.getLabel());
            iconView.setImageDrawable(info.getIcon());
            double power = info.getPower();
            // Values below 0.01, including negatives, are raised to 0.01, so 0.003 is shown as
            // 0.01 rather than 0.00.
            if (power < 0.01) power = 0.01;

            // For this one device model with an Arabic UI language, the text is built directly
            // with the percent sign first, where "%%" is a literal percent; 7.5 becomes "%7.50".
            if ("LG-H860".equalsIgnoreCase(Build.MODEL) &&
                    "ar".equalsIgnoreCase(percent.getResources().getConfiguration().locale.getLanguage())) {
                percent.setText(String.format(Locale.getDefault(), "%%%.2f", power));
            } else {
                percent.setText(percent.getContext().getString(R.string.percentVal, power));
            }
            // The cast truncates, so 42.9 fills the bar to 42 and the 0.01 floor fills it to 0.
            progress.setProgress((int) power);
            // Selected takes precedence over running, which gives three button states: selected,
            // running but not selected, and not running.
            if (info.isSelected()) {
                btnStop.setText(R.string.lable_stoping);
                btnStop.setTextColor(Color.parseColor("#3697ff"));
                btnStop.setBackgroundResource(R.drawable.bg_active);
            } else {
                if (!info.isRunning()) {
                    btnStop.setText(R.string.runned);
                    btnStop.setTextColor(Color.parseColor("#AAAAAA"));
                    btnStop.setBackgroundResource(R.drawable.bg_passive);
                } else {
                    btnStop.setText(R.string.banning_app);
                    btnStop.setTextColor(Color.parseColor("#3697ff"));
                    btnStop.setBackgroundResource(R.drawable.bg_active);
                }
            }
        }
    }

    /**
     * Wraper Class
     */
    public static class AppPowerInfo implements Parcelable {

        /**
         * Rebuilds an item through the Parcel constructor, which reads fields in the order
         * writeToParcel wrote them.
         */
        public static final Creator<AppPowerInfo> CREATOR = new Creator<AppPowerInfo>() {
            @Override
            public AppPowerInfo createFromParcel(Parcel in) {
                return new AppPowerInfo(in);
            }

            @Override
            public AppPowerInfo[] newArray(int size) {
                return new AppPowerInfo[size];
            }
        };

        /**
         * Set when the class loads, which needs the application instance to exist by then; getIcon
         * uses this shared manager.
         */
        static PackageManager packageManager = BTApplication.getInstance().getPackageManager();
        private final String packageName;
        private String label;
        private Drawable icon;
        private double power;
        private boolean running;
        private boolean selected;

        /**
         * The label is resolved at once; if the package is not installed it stays null.
         */
        AppPowerInfo(String packageName, double power) {
            this.packageName = packageName;
            this.power = power;
            initName();
        }

        /**
         * Reads in the same order as writeToParcel; icon loads lazily, and running and selected
         * keep their false defaults.
         */
        AppPowerInfo(Parcel in) {
            packageName = in.readString();
            power = in.readDouble();
            initName();
        }

        private void initName() {
            PackageManager packageManager = BTApplication.getInstance().getPackageManager();
            try {
                label = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                AppLog.logDebug("error", "AppPowerInfo->initName(): " + e.getMessage());
            }
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public String getLabel() {
            return label;
        }

        public String getPackageName() {
            return packageName;
        }

        public double getPower() {
            return power;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isSelected() {
            return selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only these two fields are written, and their order must match the Parcel
            // constructor.
            dest.writeString(packageName);
            dest.writeDouble(power);
        }

        public Drawable getIcon() {
            // The icon is loaded once and cached. If the package is not found it stays null and
            // the lookup is retried on the next call.
            if (icon == null) {
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    icon = applicationInfo.loadIcon(packageManager);
                    // Loading the icon also refreshes the label from the same ApplicationInfo.
                    label = applicationInfo.loadLabel(packageManager).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    AppLog.logDebug("error", "AppPowerInfo->initName(): " + e.getMessage());
                }
            }
            return icon;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setPower(double power) {
            this.power = power;
        }
    }

}
