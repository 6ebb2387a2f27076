/*
 * Estimates per-app power use from the system battery statistics and the device power profile.
 * readBatteryStats fetches the parcelled statistics from the battery stats service and rebuilds a
 * BatteryStatsImpl. estimateTotalPower and getUidPower take such an object and add CPU, network
 * and sensor power for all uids or for one. CPU power spreads each process's time over CPU speed
 * steps, weighted by the profile's power at each step. Network power multiplies bytes by a shared
 * per-byte cost, and sensor power multiplies active time by each sensor's rated power. Hidden
 * members are reached through callHidden.
 */
package com.soltavex.greenbattery.power.estimate;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryStats;
import android.os.Build;
import android.os.Parcel;
import android.os.ServiceManager;
import android.util.SparseArray;

import com.android.internal.app.IBatteryStats;
import com.android.internal.os.BatteryStatsImpl;
import com.android.internal.os.PowerProfile;
import com.soltavex.greenbattery.utils.AppLog;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public class PowerStatsCalculator {

    /**
     * Built from the first Context passed in and reused for every later lookup.
     */
    private static PowerProfile powerProfile;
    /**
     * Stays 0 until a cost above 1e-7 is computed; from then on, every call returns that cost
     * whatever stats or statsType it receives.
     */
    private static double cachedNetworkPower;

    private static String getStatsServiceName() {
        // API 19 and later use the batterystats service name; older releases use batteryinfo.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ? "batterystats" : "batteryinfo";
    }

    /**
     * Calls a member that Android 4.3's battery stats classes have and the SDK-35 compile jar lacks.
     * Only the path below API 19 uses it, hence Exception rather than ReflectiveOperationException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T callHidden(Object target, String name, Object... args) {
        // Takes the first public method with a matching name and argument count, without checking
        // argument types. A missing method or a failed call surfaces as IllegalStateException.
        try {
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    return (T) method.invoke(target, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static BatteryStatsImpl readBatteryStats() {
        IBatteryStats iBatteryStats = IBatteryStats.Stub.asInterface(ServiceManager.getService(getStatsServiceName()));

        try {
            // Any failure here, including a null service reaching callHidden, is logged and ends
            // in null.
            byte[] data = callHidden(iBatteryStats, "getStatistics");
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the position at the end, so the parcel must be rewound before
            // createFromParcel reads it.
            parcel.setDataPosition(0);
            return BatteryStatsImpl.CREATOR.createFromParcel(parcel);
        } catch (Exception e) {
            AppLog.logInfo("RemoteException" + ':' + e);
        }
        return null;
    }

    private static double getWifiActivePower(Context context) {
        return getAveragePower(context, PowerProfile.POWER_WIFI_ACTIVE);
    }

    private static int getCpuSpeedStepCount(Context context) {
        return callHidden(getPowerProfile(context), "getNumSpeedSteps");
    }

    private static PowerProfile getPowerProfile(Context context) {
        if (powerProfile == null) {
            powerProfile = new PowerProfile(context);
        }
        return powerProfile;
    }

    private static double getAveragePower(Context context, String name) {
        return getPowerProfile(context).getAveragePower(name);
    }

    private static double getAveragePowerAt(Context context, String name, int index) {
        return getPowerProfile(context).getAveragePower(name, index);
    }

    private static double getCpuActivePower(Context context, int index) {
        return getAveragePowerAt(context, PowerProfile.POWER_CPU_ACTIVE, index);
    }

    private static double getGpsPower(Context context) {
        return getAveragePower(context, PowerProfile.POWER_GPS_ON);
    }

    private static double getAveragePowerPerByte(Context context, BatteryStatsImpl stats, int statsType) {
        if (cachedNetworkPower > 0.0000001d) {
            return cachedNetworkPower;
        }

        double wifiActivePower = getWifiActivePower(context) / 3600.0d;
        double radioActivePower = getRadioActivePower(context) / 3600.0d;
        // mobileBytes holds mobile bytes in both directions; wifiBytes holds all remaining,
        // non-mobile bytes.
        long mobileBytes = stats.getMobileTcpBytesReceived(statsType) + stats.getMobileTcpBytesSent(statsType);
        long wifiBytes = (stats.getTotalTcpBytesReceived(statsType) + stats.
                getTotalTcpBytesSent(statsType)) - mobileBytes;
        // Example: 1000000 mobile bytes over 4000 ms give 2000000 bits per second, which spreads
        // radio power over 250000 bytes per second. With no uptime, 200000 bits per second is
        // assumed, and Wi-Fi always uses 125000 bytes.
        long uptimeMs = stats.getRadioDataUptime() / 1000L;
        double bitsPerSec = uptimeMs != 0 ? 8L * mobileBytes * 1000L / uptimeMs : 200000L;
        double mobilePowerPerByte = radioActivePower / (bitsPerSec / 8.0d);
        double wifiPowerPerByte = wifiActivePower / 125000.0d;
        // The result is the byte-weighted mean of the two costs. With no traffic it returns 0
        // without caching, so the next call tries again.
        long totalBytes = wifiBytes + mobileBytes;
        if (totalBytes == 0)
            return 0.0d;
        else {
            cachedNetworkPower = (mobilePowerPerByte * mobileBytes + wifiPowerPerByte * wifiBytes) / totalBytes;
            return cachedNetworkPower;
        }
    }

    private static double getRadioActivePower(Context context) {
        return getAveragePower(context, PowerProfile.POWER_RADIO_ACTIVE);
    }

    public static double estimateTotalPower(Context context,
                                            long rawTimeMs,
                                            BatteryStatsImpl stats,
                                            int statsType,
                                            UidFilter filter) {
        // Walks uidStats by index and returns the running sum once the index reaches the size, so
        // an empty array gives 0. A null filter counts every uid.
        int i = 0;
        double totalPower = 0.0d;
        double perbyte = getAveragePowerPerByte(context, stats, statsType);
        SparseArray<? extends BatteryStats.Uid> uidStats = stats.getUidStats();
        do {
            if (i < uidStats.size()) {
                BatteryStats.Uid uid = uidStats.valueAt(i);
                if (filter == null || !filter.isExcluded(uid)) {
                    double uidPower = getCpuPowerForUid(context, uid, statsType) +
                            getNetworkBytesPower(context, stats, uid, statsType, perbyte) +
                            getSensorPowerForUid(context, rawTimeMs, uid, statsType);
                    totalPower += uidPower;
                }
            } else {
                return totalPower;
            }
            ++i;
        }
        while (true);
    }

    /**
     * Adds the same three parts as one step of estimateTotalPower, for a single uid.
     */
    public static double getUidPower(Context context, BatteryStats.Uid uid, long rawTimeMs, BatteryStatsImpl stats, int fromType) {
        double perbyte = getAveragePowerPerByte(context, stats, fromType);
        double cpuPower = getCpuPowerForUid(context, uid, fromType);
        double networkPower = getNetworkBytesPower(context, stats, uid, fromType, perbyte);
        double sensorPower = getSensorPowerForUid(context, rawTimeMs, uid, fromType);
        return cpuPower + sensorPower + networkPower;
    }

    private static double getNetworkBytesPower(Context context,
                                               BatteryStatsImpl stats,
                                               BatteryStats.Uid uid,
                                               int statsType,
                                               double perByte) {
        // Adds the bytes the uid received and sent, then multiplies by the shared per-byte cost.
        return ((long) callHidden(uid, "getTcpBytesReceived", statsType) + (long) callHidden(uid, "getTcpBytesSent", statsType)) * perByte;
    }

    private static double getCpuPowerForUid(Context context, BatteryStats.Uid uid, int statsType) {
        int stepCount = getCpuSpeedStepCount(context);
        double[] power = new double[stepCount];
        for (int i = 0; i < stepCount; ++i) {
            power[i] = getCpuActivePower(context, i);
        }

        Map<String, ? extends BatteryStats.Uid.Proc> procStats = uid.getProcessStats();
        double pow = 0.0d;
        if (procStats.size() > 0) {
            Iterator itr = procStats.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, ? extends BatteryStats.Uid.Proc> ent = (Map.Entry) itr.next();
                BatteryStats.Uid.Proc ps = ent.getValue();
                // Example: two steps with times 30 and 10, proctime 400 and step powers 100 and
                // 200 give 0.75*400*100 + 0.25*400*200 = 50000, or 50 after the final division by
                // 1000.
                double proctime = (ps.getUserTime(statsType) + ps.getSystemTime(statsType)) * 10;
                int totalTimeAtSpeeds = 0;
                long[] timesAtSpeeds = new long[stepCount];
                for (int i = 0; i < stepCount; ++i) {
                    timesAtSpeeds[i] = callHidden(ps, "getTimeAtCpuSpeedStep", i, statsType);
                    totalTimeAtSpeeds = (int) (totalTimeAtSpeeds + timesAtSpeeds[i]);
                }
                // An all-zero total becomes 1, so every share below is 0 instead of a division by
                // zero.
                totalTimeAtSpeeds = totalTimeAtSpeeds == 0 ? 1 : totalTimeAtSpeeds;
                double cpuSpeedStepPower = 0.0d;
                for (int i = 0; i < stepCount; ++i) {
                    cpuSpeedStepPower =
                            cpuSpeedStepPower + (double) timesAtSpeeds[i] / (double) totalTimeAtSpeeds
                                    * proctime * power[i];
                }
                pow += cpuSpeedStepPower;
            }
        }
        return pow / 1000.0d;
    }

    public static double getSensorPowerForUid(Context context, long rawTimeMs, BatteryStats.Uid uid, int statsType) {
        double pow = 0.0d;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Map<Integer, ? extends BatteryStats.Uid.Sensor> sensorStats = callHidden(uid, "getSensorStats");
        Iterator<? extends Map.Entry<Integer, ? extends BatteryStats.Uid.Sensor>>
                entryIterator = sensorStats.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<Integer, ? extends BatteryStats.Uid.Sensor> val = entryIterator.next();
            BatteryStats.Uid.Sensor sensor = val.getValue();
            // The GPS pseudo-handle uses the profile's GPS power. Other handles use the power of
            // the sensor with that handle, and an unknown handle adds 0.
            int handle = sensor.getHandle();
            long timeMicros = sensor.getSensorTime().getTotalTimeLocked(rawTimeMs, statsType);
            double sensorPower = 0.0d;
            if (handle != BatteryStats.Uid.Sensor.GPS) {
                Sensor realSensor = null;
                // If several sensors share the handle, the last one in the list is used.
                for (Sensor s : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                    if (s.getHandle() == handle) realSensor = s;
                }
                if (realSensor != null) {
                    sensorPower = realSensor.getPower();
                    AppLog.logWarning("Got sensor " + realSensor.getName() + " with power = " + sensorPower);
                }
            } else {
                sensorPower = getGpsPower(context);
            }
            // Example: timeMicros 5000000 with a power of 0.5 gives 5000 * 0.5 / 1000 = 2.5.
            pow = pow + ((timeMicros / 1000L) * sensorPower) / 1000.0d;
        }
        return pow;
    }
}
