/*
 * Shows the subscription offer screen and runs purchases through BillingManager. onCreate builds
 * the manager with a PurchaseListener; when the billing client reports setup finished, the
 * listener queries details for the three subscription ids, and the callback keeps the details list
 * and fills the price and description labels on the UI thread. Button clicks map to an index into
 * skuIds, and startPurchase looks up the matching stored details before starting the purchase
 * flow. A purchase reported in the purchased state records the flag in BillingPrefs and closes the
 * screen.
 */
package com.soltavex.greenbattery.activity.normal;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.views.PriceTextView;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;
import com.soltavex.greenbattery.utils.ErrorLog;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingManager;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingPrefs;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BatteryBillingActivity extends BaseButterKnifeActivity {

    @BindView(R.id.actionbar_layout_back)
    RippleLayout actionBack;
    @BindView(R.id.one_month_btn)
    LinearLayout oneMonthBtn;
    @BindView(R.id.three_month_btn)
    LinearLayout threeMonthBtn;
    @BindView(R.id.one_year_btn)
    LinearLayout oneYearBtn;
    @BindView(R.id.tv_price_one)
    PriceTextView priceOneMonth;
    @BindView(R.id.tv_price_three)
    PriceTextView priceThreeMonth;
    @BindView(R.id.tv_original_three)
    PriceTextView originalThreeMonth;
    @BindView(R.id.tv_price_one_year)
    PriceTextView priceOneYear;
    @BindView(R.id.tv_original_year)
    PriceTextView originalOneYear;

    /**
     * Set only by a successful details query and null until then, so purchase clicks before that
     * do nothing.
     */
    private List<SkuDetails> skuDetails;
    /**
     * Order matters: indexes 0, 1 and 2 are the one-month, three-month and one-year offers, used
     * both by the buttons in onViewClicked and by the label mapping in querySkuDetails.
     */
    private final String[] skuIds = new String[]{"subs_battery_one_month", "subs_battery_three_months", "subs_battery_one_yearly"};
    private BillingManager billingManager;
    @BindView(R.id.tv_one_month)
    TextView desOneMonth;
    @BindView(R.id.tv_three_month)
    TextView desThreeMonth;
    @BindView(R.id.tv_one_year)
    TextView desOneYear;

    /**
     * Requests details for every id in skuIds as subscriptions; it is called from
     * onBillingClientSetupFinished, so it runs only after the billing client is ready.
     */
    private void querySkuDetails() {
        final List<String> skuIdList = Arrays.asList(skuIds);
        billingManager.querySkuDetailsAsync("subs", skuIdList, new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                // Response code 0 is the billing library's OK code; any other code, or a null
                // list, is only logged and leaves the labels as they were.
                if (result.getResponseCode() == 0 && skuDetailsList != null) {
                    skuDetails = skuDetailsList;
                    // Views are touched only inside runOnUiThread, which runs the block directly
                    // when already on the main thread and posts it otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (SkuDetails details : skuDetails) {
                                ErrorLog.log("BillingManager", "0 Adding sku: " + details);
                                String price = details.getPrice();
                                if (TextUtils.isEmpty(price)) {
                                    return;
                                }
                                if (TextUtils.equals(details.getSku(), skuIdList.get(0))) {
                                    desOneMonth.setText(getString(R.string.des_for_one_month, price));
                                    priceOneMonth.setText(price);
                                    // The pattern needs at least three characters, digits at both
                                    // ends with digits, commas or dots between: "$4.99" yields
                                    // "4.99", but "$99" has no match and the crossed-out prices
                                    // stay unset. The loop keeps the last match in the string.
                                    String regexStr = "(\\d+[,.\\d]+\\d+)";
                                    Pattern pattern = Pattern.compile(regexStr);
                                    Matcher matcher = pattern.matcher(price);
                                    String priceMatch = null;
                                    while (matcher.find()) {
                                        priceMatch = matcher.group();
                                    }
                                    if (!TextUtils.isEmpty(priceMatch)) {
                                        String format;
                                        // A lone comma is read as the decimal mark, so "4,99"
                                        // becomes "4.99"; with both marks the comma is taken as
                                        // grouping and dropped, so "1,234.56" becomes "1234.56"; a
                                        // match with only dots is used as is.
                                        String amount = priceMatch;
                                        // Normalize the separators so the monthly amount can be parsed
                                        if (priceMatch.contains(",") && !priceMatch.contains(".")) {
                                            amount = priceMatch.replace(",", ".");
                                        } else if (priceMatch.contains(",") && priceMatch.contains(".")) {
                                            amount = priceMatch.replace(",", "");
                                        }
                                        try {
                                            // The three-month and one-year original prices are the
                                            // monthly amount times 3 and times 12 with two
                                            // decimals, spliced back into the price string:
                                            // "$4.99" gives "$14.97" and "$59.88".
                                            format = String.format("%.2f", Float.parseFloat(amount) * 3);
                                            String threeMtPrice = price.replace(priceMatch, format);
                                            originalThreeMonth.setText(threeMtPrice);

                                            format = String.format("%.2f", Float.parseFloat(amount) * 12);
                                            String oneYearPrice = price.replace(priceMatch, format);
                                            originalOneYear.setText(oneYearPrice);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (TextUtils.equals(details.getSku(), skuIdList.get(1))) {
                                    // The three-month and one-year offers only show their own
                                    // price and description and take no part in the crossed-out
                                    // computation.
                                    String des = getString(R.string.des_three_month, price);
                                    desThreeMonth.setText(des);
                                    priceThreeMonth.setText(price);
                                } else if (TextUtils.equals(details.getSku(), skuIdList.get(2))) {
                                    String des = getString(R.string.des_one_year, price);
                                    desOneYear.setText(des);
                                    priceOneYear.setText(price);
                                }
                            }
                        }
                    });

                } else {
                    ErrorLog.log("BillingManager", result.getResponseCode() + "__" + result.getDebugMessage());
                }
            }
        });
    }

    /**
     * Receives the BillingManager callbacks for this screen; as an inner class it reaches the
     * activity's query method and finish.
     */
    class PurchaseListener implements BillingManager.BillingListener {

        @Override
        public void onBillingClientSetupFinished() {
            querySkuDetails();
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            if (purchases == null || purchases.isEmpty()) {
                ErrorLog.log("BillingManager", "onPurchasesUpdated purchases is null");
                return;
            }
            // Only the first purchase in the purchased state counts: it sets the stored flag and
            // closes the screen, and the loop stops there; purchases in other states are ignored.
            for (Purchase purchase : purchases) {
                // 1 is the purchased state
                if (purchase.getPurchaseState() == 1) {
                    BillingPrefs.setPurchased(true);
                    ErrorLog.log("BillingManager", "Purchase successful.");
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseListener listener = new PurchaseListener();
        // The listener passed here is how setup completion reaches querySkuDetails and how
        // purchase updates reach this screen.
        billingManager = new BillingManager(this, listener);
        AnalyticsHelper.sendEvent("iab_detail_page", "iab_detail_page_show");
        // The crossed-out style marks the computed three-month and yearly originals, which
        // querySkuDetails fills later.
        originalThreeMonth.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalOneYear.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void onDestroy() {
        // The manager is destroyed here only while BillingPrefs records no purchase.
        if (!BillingPrefs.isPurchased() && billingManager != null) {
            billingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_billings;
    }

    /**
     * One handler serves the back control and the three offer buttons; each offer click logs an
     * analytics event and passes its skuIds index.
     */
    @OnClick({R.id.actionbar_layout_back, R.id.one_month_btn, R.id.three_month_btn, R.id.one_year_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_back:
                finish();
                break;
            case R.id.one_month_btn:
                AnalyticsHelper.sendEvent("subscribe_click", "1 month");
                startPurchase(0);
                break;
            case R.id.three_month_btn:
                AnalyticsHelper.sendEvent("subscribe_click", "3 months");
                startPurchase(1);
                break;
            case R.id.one_year_btn:
                AnalyticsHelper.sendEvent("subscribe_click", "1 year");
                startPurchase(2);
                break;
        }
    }

    private void startPurchase(int pos) {
        // Only indexes 0 to 2 are valid, matching skuIds.
        if (pos < 0 || pos > 2) {
            return;
        }
        SkuDetails item = null;
        if (skuDetails == null || skuDetails.isEmpty()) {
            return;
        }
        // Ids are compared ignoring case; with no matching stored details, or no manager, the
        // click does nothing.
        for (SkuDetails details : skuDetails) {
            if (details.getSku().equalsIgnoreCase(skuIds[pos])) {
                item = details;
                break;
            }
        }
        if (billingManager != null && item != null) {
            billingManager.initiatePurchaseFlow(item);
        }
    }
}
