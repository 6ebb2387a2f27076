package com.soltavex.greenbattery.ad.nq;

import android.content.Context;
import android.util.Pair;

import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;
import com.soltavex.greenbattery.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-house family promos as a request (source "FM"), with no network: one Pair(referrer,
 * package) per family app that is not installed and enabled. All of them are loaded, so that
 * NqFamilyAdOrderer can rotate them; count limits how many are shown.
 */
public class NqFamilyRequest extends BaseAdRequest<Pair<String, String>> {
    private static final String REFERRER = "&referrer=utm_source%3DBattery%26utm_medium%3DNQself_Banner%26utm_content%3DV3Installs%26utm_campaign%3D";
    /** In NqFamilyAdOrderer's rotation order, which moves the next one after the last shown to the front. */
    private static final String[] PACKAGES = {
            BaseNqFamilyAdView.PackageName.MS,
            BaseNqFamilyAdView.PackageName.BS,
            BaseNqFamilyAdView.PackageName.ATF,
            BaseNqFamilyAdView.PackageName.CM
    };

    public NqFamilyRequest() {
        this("nq_family");
    }

    public NqFamilyRequest(String unitId) {
        super("FM", unitId);
        setAdType(1);
    }

    @Override
    protected boolean performLoad(int count) {
        Context context = AdContextHolder.getContext();
        String referrer = REFERRER + getCampaign(getAdInfo().getPlaceId());
        List<Pair<String, String>> ads = new ArrayList<>();
        for (String pkgName : PACKAGES) {
            if (!PackageUtils.isPackageEnabled(context, pkgName)) {
                ads.add(new Pair<>(referrer, pkgName));
            }
        }
        if (ads.isEmpty()) {
            notifyLoadResult("network_failure", "all family apps installed");
        } else {
            notifyLoadResult("network_success", wrapAdData(ads.toArray(new Pair[0])));
        }
        return true;
    }

    /**
     * The campaign of the page the placement is on: "1" optimize result, "2" deep-save result,
     * the others the More page.
     */
    private static String getCampaign(String placeId) {
        if ("1".equals(placeId)) {
            return "Optimize";
        } else if ("2".equals(placeId)) {
            return "AdvancedSaving";
        }
        return "More";
    }
}
