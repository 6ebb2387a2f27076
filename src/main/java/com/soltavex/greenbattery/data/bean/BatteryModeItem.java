/*
 * Holds one battery mode, saved as a database row through LitePal. A mode covers screen brightness
 * and timeout, auto brightness, wifi, mobile data, Bluetooth, vibration, vibration feedback and
 * auto sync settings, plus a type and a details id. Each constructor names the mode one way, by an
 * integer id or by a string, and leaves the other name field at its default. A selection flag and
 * a row id sit alongside the settings, and equality and hashing cover every field, both of those
 * included.
 */
package com.soltavex.greenbattery.data.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * <p>description：Battery mode
 */

public class BatteryModeItem extends LitePalSupport implements Serializable, Cloneable {

    /**
     * Values for mModeType, passed as the type argument and returned by getType.
     */
    public final static int MODE_TYPE_LONG_STAND_BY = 0;
    public final static int MODE_TYPE_MY_MODE = 1;
    public final static int MODE_TYPE_NORMAL = 2;


    private int mNameId;
    /**
     * LitePal's unique column keeps two saved modes from sharing a name.
     */
    @Column(unique = true)
    private String mName;

    private int mScreenLightness;
    private boolean mAutoLightness;
    private int mScreenTimeout;
    private boolean mWifi;
    private boolean mMobileData;
    private boolean mBlueTooth;
    private boolean mVibra;
    private boolean mAutoSync;
    private boolean mVibraFeedback;

    private int mDetailsId;
    /**
     * Neither constructor sets this, so new items start unselected.
     */
    private boolean selected = false;

    private int mModeType;


    /**
     * Read and written only through getId and setId here, and marked unique like the name.
     */
    @Column(unique = true)
    private long id;

    /**
     * Builds a mode named by an integer id, leaving mName null. Mind the argument order: blueTooth
     * follows wifi and the mobile-data flag comes last.
     */
    public BatteryModeItem(int nameId, int type, int screenLightness, boolean autoLightness,
                           int screenTimeout, boolean wifi, boolean blueTooth, boolean vibra,
                           boolean autoSync, boolean vibraFeedback, int detailsId, boolean isMobileData) {
        mNameId = nameId;
        mModeType = type;
        mScreenLightness = screenLightness;
        mAutoLightness = autoLightness;
        mScreenTimeout = screenTimeout;
        mWifi = wifi;
        mBlueTooth = blueTooth;
        mVibra = vibra;
        mAutoSync = autoSync;
        mVibraFeedback = vibraFeedback;
        mDetailsId = detailsId;
        mMobileData = isMobileData;
    }

    /**
     * Same as the id constructor but names the mode by a string, leaving mNameId at 0.
     */
    public BatteryModeItem(String name, int type, int screenLightness, boolean autoLightness,
                           int screenTimeout, boolean wifi, boolean blueTooth, boolean vibra,
                           boolean autoSync, boolean vibraFeedback, int detailsId, boolean isMobileData) {
        mName = name;
        mModeType = type;
        mScreenLightness = screenLightness;
        mAutoLightness = autoLightness;
        mScreenTimeout = screenTimeout;
        mWifi = wifi;
        mBlueTooth = blueTooth;
        mVibra = vibra;
        mAutoSync = autoSync;
        mVibraFeedback = vibraFeedback;
        mDetailsId = detailsId;
        mMobileData = isMobileData;
    }


    public int getDetails() {
        return mDetailsId;
    }

    public String getName() {
        return mName;
    }

    public int getNameId() {
        return mNameId;
    }

    public int getScreenLightness() {
        return mScreenLightness;
    }

    public int getScreenTimeout() {
        return mScreenTimeout;
    }


    public boolean isAutoLightness() {
        return mAutoLightness;
    }

    public boolean isAutoSync() {
        return mAutoSync;
    }

    public boolean isBluetoothOn() {
        return mBlueTooth;
    }

    public boolean isVibraFeedbackOn() {
        return mVibraFeedback;
    }

    public boolean isVibraOn() {
        return mVibra;
    }

    public boolean isWifiOn() {
        return mWifi;
    }

    public void setAutoLightness(boolean mAutoLightness) {
        this.mAutoLightness = mAutoLightness;
    }

    public void setAutoSync(boolean mAutoSync) {
        this.mAutoSync = mAutoSync;
    }

    /**
     * The Bluetooth accessors map onto mBlueTooth despite the different capitalisation.
     */
    public void setBluetoothOn(boolean mBluetooth) {
        this.mBlueTooth = mBluetooth;
    }

    public void setDetails(int details) {
        this.mDetailsId = details;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNameId(int nameId) {
        this.mNameId = nameId;
    }

    public void setScreenLightness(int mScreenLightness) {
        this.mScreenLightness = mScreenLightness;
    }

    public boolean isMobileData() {
        return mMobileData;
    }

    public void setMobileData(boolean mobileData) {
        this.mMobileData = mobileData;
    }

    public void setScreenTimeout(int mScreenTimeout) {
        this.mScreenTimeout = mScreenTimeout;
    }

    public void setVibraFeedbackOn(boolean mVibraFeedback) {
        this.mVibraFeedback = mVibraFeedback;
    }

    public void setVibraOn(boolean mVibra) {
        this.mVibra = mVibra;
    }

    public void setWifiOn(boolean mWifi) {
        this.mWifi = mWifi;
    }

    /**
     * Selection is part of equals and hashCode, so toggling it changes both.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return mModeType;
    }

    public void setType(int mode) {
        this.mModeType = mode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to the superclass clone and makes it public; the throws clause is kept from
        // Object.clone.
        return super.clone();
    }

    @Override
    public int hashCode() {
        // Folds every field that equals compares into the usual 31-multiplier hash, starting from
        // 0 for a null name; for example, type 2 with a null name gives 31*0+2 = 2 before the next
        // field is mixed in.
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + mModeType;
        result = 31 * result + mScreenLightness;
        result = 31 * result + (mAutoLightness ? 1 : 0);
        result = 31 * result + mScreenTimeout;
        result = 31 * result + (mWifi ? 1 : 0);
        result = 31 * result + (mBlueTooth ? 1 : 0);
        result = 31 * result + (mVibra ? 1 : 0);
        result = 31 * result + (mAutoSync ? 1 : 0);
        result = 31 * result + (mVibraFeedback ? 1 : 0);
        result = 31 * result + mDetailsId;
        result = 31 * result + mNameId;
        result = 31 * result + (mMobileData ? 1 : 0);
        result = 31 * result + (selected ? 1 : 0);
        // Folds the 64-bit id into an int by xoring its high and low halves, so id 5 contributes
        // 5.
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two modes with identical settings but different ids or selection are therefore unequal;
        // because hashCode uses the same fields, changing any of them while the item sits in a
        // hash-based collection hides it from lookups.
        if (this == o) return true;
        if (o == null || BatteryModeItem.class != o.getClass()) return false;

        BatteryModeItem that = (BatteryModeItem) o;

        if (mModeType != that.mModeType) return false;
        if (mScreenLightness != that.mScreenLightness) return false;
        if (mAutoLightness != that.mAutoLightness) return false;
        if (mScreenTimeout != that.mScreenTimeout) return false;
        if (mWifi != that.mWifi) return false;
        if (mBlueTooth != that.mBlueTooth) return false;
        if (mVibra != that.mVibra) return false;
        if (mAutoSync != that.mAutoSync) return false;
        if (mVibraFeedback != that.mVibraFeedback) return false;
        if (mDetailsId != that.mDetailsId) return false;
        if (mNameId != that.mNameId) return false;
        if (mMobileData != that.mMobileData) return false;
        if (selected != that.selected) return false;
        if (id != that.id) return false;
        // Two null names count as equal.
        return mName != null ? mName.equals(that.mName) : that.mName == null;

    }
}
