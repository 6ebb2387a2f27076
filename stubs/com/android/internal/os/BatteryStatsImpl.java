// Stand-in for the hidden com.android.internal.os.BatteryStatsImpl of Android 4.3 and older (the SDK-35
// jar has none): the members PowerStatsCalculator and PowerDataLoader call, for compiling only. That path
// runs only below API 19, where the device's own class is loaded instead of this one.
package com.android.internal.os;

import android.os.BatteryStats;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BatteryStatsImpl extends BatteryStats {
    public static final Parcelable.Creator<BatteryStatsImpl> CREATOR = new Parcelable.Creator<BatteryStatsImpl>() {
        @Override
        public BatteryStatsImpl createFromParcel(Parcel in) {
            throw new UnsupportedOperationException("BatteryStatsImpl is read only below API 19");
        }

        @Override
        public BatteryStatsImpl[] newArray(int size) {
            return new BatteryStatsImpl[size];
        }
    };

    public abstract long getMobileTcpBytesReceived(int which);

    public abstract long getMobileTcpBytesSent(int which);

    public abstract long getTotalTcpBytesReceived(int which);

    public abstract long getTotalTcpBytesSent(int which);

    public abstract long getRadioDataUptime();
}
