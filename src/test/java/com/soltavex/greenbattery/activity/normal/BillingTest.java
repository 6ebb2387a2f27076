/*
 * Tests the subscription screen reached from the home screen's subscription bar. It checks the
 * three SKU prices, the description strings built from them, and the struck-through original
 * prices derived from the monthly one. Buy taps without a recorded purchase leave the screen open
 * and every BillingPrefs flag false. After BillingClient.recordPurchaseForTest records the
 * three-month SKU, a tap on a different SKU still changes nothing, and only the matching button
 * sets paid and finishes the screen.
 */
package com.soltavex.greenbattery.activity.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.soltavex.greenbattery.DeviceApps;
import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Subscription, and the rule that only a recorded purchase makes BillingPrefs report paid. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Reads a TextView's text by id; a view of any other type fails with a ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Shared path for both tests: the subscription bar must be visible, which needs the SKUs
     * loaded by the idle, before it is tapped.
     */
    private BatteryBillingActivity openFromHome() {
        Host.battery(76, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312);
        Activity home = Robolectric.buildActivity(MainV2Activity.class).setup().get();
        Host.idle();
        assertEquals("subscription bar once SKUs exist", View.VISIBLE, home.findViewById(R.id.rl_sub).getVisibility());
        DeviceApps.tap(home, R.id.rl_sub);
        BatteryBillingActivity billing = DeviceApps.follow(BatteryBillingActivity.class);
        Host.idle();
        return billing;
    }

    @Test
    public void pricesShownAndPurchaseFlowEndsUnpaid() {
        // Precondition: the test starts unpaid, so the false flags after the taps show that the
        // taps changed nothing.
        assertFalse(BillingPrefs.isPaid());
        BatteryBillingActivity billing = openFromHome();
        assertEquals("$1.99", text(billing, R.id.tv_price_one));
        assertEquals("$4.99", text(billing, R.id.tv_price_three));
        assertEquals("$14.99", text(billing, R.id.tv_price_one_year));
        assertEquals(billing.getString(R.string.des_three_month, "$4.99"), text(billing, R.id.tv_three_month));
        assertEquals(billing.getString(R.string.des_one_year, "$14.99"), text(billing, R.id.tv_one_year));
        // the original prices: 3 and 12 times the monthly one, struck through
        assertEquals("$5.97", text(billing, R.id.tv_original_three));
        // Worked numbers: $1.99 × 3 = $5.97 and $1.99 × 12 = $23.88.
        assertEquals("$23.88", text(billing, R.id.tv_original_year));
        TextView original = billing.findViewById(R.id.tv_original_year);
        // Tests only the strike-through bit, since other paint flags may be set on the same view.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        DeviceApps.tap(billing, R.id.one_month_btn);
        DeviceApps.tap(billing, R.id.one_year_btn);
        // No purchase is recorded, so neither flow completes and the screen stays open.
        assertFalse(billing.isFinishing());
        assertFalse(BillingPrefs.isPaid());
        assertFalse(BillingPrefs.isSubscribed());
        assertFalse(BillingPrefs.isAdFree());
        assertFalse(BillingPrefs.isPremium());
    }

    @Test
    public void onlyARecordedPurchaseUnlocks() {
        BatteryBillingActivity billing = openFromHome();
        // Only the three-month SKU is recorded, so only the button for that SKU can complete.
        BillingClient.recordPurchaseForTest("subs_battery_three_months");
        DeviceApps.tap(billing, R.id.one_month_btn); // another SKU: still cancelled
        assertFalse(BillingPrefs.isPaid());
        DeviceApps.tap(billing, R.id.three_month_btn);
        // The matching SKU both sets paid and closes the screen.
        assertTrue(BillingPrefs.isPaid());
        assertTrue(billing.isFinishing());
    }
}
