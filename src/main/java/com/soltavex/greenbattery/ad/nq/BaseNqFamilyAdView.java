/*
 * Shows an in-house promotion for one of four apps as an ad in an AdChain registered under source
 * "FM". The ad data is a Pair whose first value is a Play referrer string and whose second is a
 * package name. bindAd inflates the subclass layout from getViewId, fills the image, icon, title,
 * body and button from per-package resources, hides the label, attaches one ClickListener to every
 * descendant view and logs an impression. A click opens the Play listing and logs a click event
 * keyed by the same referrer and package.
 */
package com.soltavex.greenbattery.ad.nq;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltavex.greenbattery.R;
import com.library.ad.core.AdChain;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.support.IntentHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseNqFamilyAdView extends AdChain<Pair<String, String>> {

    public BaseNqFamilyAdView(Context context) {
        // "FM" is the ad source that NqFamilyAdOrderer.onLoaded checks before it reorders
        // packages, so both constructors must keep this exact tag.
        super(context, "FM");
    }

    public BaseNqFamilyAdView(Context context, AttributeSet attrs) {
        super(context, "FM", attrs);
    }

    @Override
    protected int[] getLayoutIds() {
        // Returns exactly the layout from getViewId, so the layout reported here is the same one
        // bindAd inflates.
        return new int[]{getViewId()};
    }

    /**
     * The returned layout must contain ad_image_media_view, ad_icon_view, ad_body_view,
     * ad_title_view, ad_call_to_action_view and ad_label_view, because bindAd looks each one up
     * and uses it with no null check.
     */
    public abstract int getViewId();

    /**
     * Replaced on every bindAd call; setClickListener reads this field, so it has to be assigned
     * before the view tree is walked.
     */
    private View.OnClickListener clickListener;

    @Override
    public void destroy() {

    }

    @Override
    protected void bindAd(@NonNull Pair<String, String> nqFamily) {
        String referrer = nqFamily.first;
        String pkgName = nqFamily.second;

        // Inflates with this view as the parent, so the findViewById calls below find the newly
        // added children.
        inflate(getContext(), getViewId(), this);

        // The promo image is created in code and added to the media frame; setAdjustViewBounds
        // keeps its aspect ratio when it is scaled.
        ImageView img = new ImageView(getContext());
        img.setAdjustViewBounds(true);
        FrameLayout imgMediaView = findViewById(R.id.ad_image_media_view);
        imgMediaView.addView(img);
        // pkgName must be non-null, because each resource lookup switches on the String and a null
        // switch throws NullPointerException; an unlisted package falls to each switch's default
        // resources.
        img.setImageResource(getImageResId(pkgName));

        ((ImageView) findViewById(R.id.ad_icon_view)).setImageResource(getIconResId(pkgName));
        ((TextView) findViewById(R.id.ad_body_view)).setText(getDescriptionResId(pkgName));
        ((TextView) findViewById(R.id.ad_title_view)).setText(getTitleResId(pkgName));
        ((TextView) findViewById(R.id.ad_call_to_action_view)).setText(R.string.free_install);

        final TextView adLabel = findViewById(R.id.ad_label_view);
        adLabel.setVisibility(GONE);

        // Order matters: the listener is created first, because setClickListener attaches whatever
        // the field holds at that moment.
        clickListener = new ClickListener(referrer, pkgName);
        setClickListener(this);

        // Impression event: the action comes from the referrer and the label from the package; a
        // referrer outside the three known values sends a null action.
        AnalyticsHelper.sendEvent("Ad_Impressions", getShowEventName(referrer), getPlacementName(pkgName), null);
    }

    /**
     * The constants are used both as switch cases here and as the rank order in NqFamilyAdOrderer,
     * so changing one string affects both.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PackageName {
        String MS = "com.nqmobile.antivirus20";
        String CM = "com.easyx.coolermaster";
        String BS = "com.netqin.mobileguard";
        String ATF = "com.cxzh.antivirus";
    }

    /**
     * Maps a package to its placement label; ATF and any unlisted package share ATF_NQself_ad3new.
     */
    private String getPlacementName(String pkgName) {
        switch (pkgName) {
            case PackageName.MS:
                return "NQMS_NQself_ad3new";
            case PackageName.CM:
                return "Cooler_NQself_ad3new";
            case PackageName.BS:
                return "Booster_NQself_ad3new";
            case PackageName.ATF:
                return "ATF_NQself_ad3new";
            default:
                return "ATF_NQself_ad3new";
        }
    }

    /**
     * The three known referrers differ only in their utm_campaign value, and each maps to a Show
     * event name; any other referrer returns null, and a null referrer throws
     * NullPointerException.
     */
    private String getShowEventName(String referrer) {
        switch (referrer) {
            case "&referrer=utm_source%3DBattery%26utm_medium%3DNQself_Banner%26utm_content%3DV3Installs%26utm_campaign%3DOptimize":
                return "Optimize_Result_NQself_Show";
            case "&referrer=utm_source%3DBattery%26utm_medium%3DNQself_Banner%26utm_content%3DV3Installs%26utm_campaign%3DMore":
                return "More_Page_NQself_Show";
            case "&referrer=utm_source%3DBattery%26utm_medium%3DNQself_Banner%26utm_content%3DV3Installs%26utm_campaign%3DAdvancedSaving":
                return "Advanced_saving_Result_NQself_Show";
            default:
                return null;
        }
    }

    /**
     * Mirrors getShowEventName with Click names; a new referrer needs a case in both methods.
     */
    private String getClickEventName(String referrer) {
        switch (referrer) {
            case "&referrer=utm_source%3DBattery%26utm_medium%3DNQself_Banner%26utm_content%3DV3Installs%26utm_campaign%3DOptimize":
                return "Optimize_Result_NQself_Click";
            case "&referrer=utm_source%3DBattery%26utm_medium%3DNQself_Banner%26utm_content%3DV3Installs%26utm_campaign%3DMore":
                return "More_Page_NQself_Click";
            case "&referrer=utm_source%3DBattery%26utm_medium%3DNQself_Banner%26utm_content%3DV3Installs%26utm_campaign%3DAdvancedSaving":
                return "Advanced_saving_Result_NQself_Click";
            default:
                return null;
        }
    }

    /**
     * Depth-first walk: it recurses into a nested group before setting the listener on that group,
     * so every descendant, container or leaf, gets the same listener, while vg itself gets none.
     */
    private void setClickListener(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                setClickListener((ViewGroup) v);
            }
            v.setOnClickListener(clickListener);
        }
    }

    /**
     * For example, BS gives boost_sunningfull; MS, CM and BS each have their own image, and ATF
     * shares the default with any unlisted package.
     */
    protected int getImageResId(String pkgName) {
        switch (pkgName) {
            case PackageName.MS:
                return R.drawable.anti_pro_sunningfull;
            case PackageName.CM:
                return R.drawable.cooler_sunningfull;
            case PackageName.BS:
                return R.drawable.boost_sunningfull;
            default:
                return R.drawable.anti_sunningfull;
        }
    }

    protected int getIconResId(String pkgName) {
        switch (pkgName) {
            case PackageName.MS:
                return R.drawable.menu_antivirus_pro;
            case PackageName.CM:
                return R.drawable.menu_cooler;
            case PackageName.BS:
                return R.drawable.icon_booster;
            default:
                return R.drawable.menu_antivirus;
        }
    }

    protected int getDescriptionResId(String pkgName) {
        switch (pkgName) {
            case PackageName.MS:
                return R.string.ad_desc_mobilesecurity;
            case PackageName.CM:
                return R.string.ad_desc_cooler;
            case PackageName.BS:
                return R.string.ad_desc_boost;
            default:
                return R.string.ad_desc_filter;
        }
    }

    protected int getTitleResId(String pkgName) {
        switch (pkgName) {
            case PackageName.MS:
                return R.string.name_mobilesecu;
            case PackageName.CM:
                return R.string.name_cool;
            case PackageName.BS:
                return R.string.name_boost;
            default:
                return R.string.name_filter;
        }
    }

    /**
     * Keeps the referrer and package from the bindAd call that created it, so the click reports
     * the pair that was bound.
     */
    private final class ClickListener implements OnClickListener {
        final String referrer;
        final String packageName;

        ClickListener(String referrer, String packageName) {
            this.referrer = referrer;
            this.packageName = packageName;
        }

        @Override
        public void onClick(View view) {
            // Opens the Play listing with the referrer attached, logs the click under the
            // package's placement and reports it as an ad click.
            IntentHelper.openGooglePlay(getContext(), packageName, referrer);
            AnalyticsHelper.sendEvent("Ad_Clicks", getClickEventName(referrer), getPlacementName(packageName), null);
            notifyAdClicked();
        }
    }

}
