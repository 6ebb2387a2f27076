/*
 * Rotates which in-house app leads the FM ad list each time the list loads, remembering the last
 * choice per battery key. onLoaded ranks packages by their position in packageNames. It moves the
 * loaded package with the next rank after the stored one to the front of the caller's list, then
 * saves that package in batteryPrefs under the battery given to the constructor. The list is
 * changed in place, and onLoaded returns false on every path.
 */
package com.soltavex.greenbattery.ad.nq;

import android.text.TextUtils;
import android.util.Pair;

import com.library.ad.core.AdInfo;
import com.library.ad.core.BaseAdResult;
import com.library.ad.prefs.AdLog;
import com.soltavex.greenbattery.data.BTSPFManager;
import com.soltavex.greenbattery.data.SharedPrefsStore;

import java.util.Collections;
import java.util.List;

public class NqFamilyAdOrderer implements BaseAdResult.ResultListener {

    private BTSPFManager.EnumBattery battery;
    /**
     * Rank order used for rotation: MS 0, BS 1, ATF 2, CM 3.
     */
    private String[] packageNames = new String[] {
            BaseNqFamilyAdView.PackageName.MS,
            BaseNqFamilyAdView.PackageName.BS,
            BaseNqFamilyAdView.PackageName.ATF,
            BaseNqFamilyAdView.PackageName.CM
    };

    public NqFamilyAdOrderer(BTSPFManager.EnumBattery battery) {
        this.battery = battery;
    }

    private int indexOfPackage(String packageName) {
        for (int i = 0; i < packageNames.length; i++) {
            if (packageNames[i].equals(packageName)) {
                return i;
            }
        }

        // A package not in packageNames gets -1, so it never ranks above idx and can only be
        // picked by the fallback to the front item.
        return -1;
    }

    @Override
    public boolean onLoaded(AdInfo adInfo, List pkgNames) {
        if (!"FM".equals(adInfo.getAdSource())) {
            return false;
        }

        // With a null list or only one package there is nothing to rotate, and the stored value is
        // left unchanged.
        if (pkgNames != null && pkgNames.size() > 1) {
            SharedPrefsStore<BTSPFManager.EnumBattery> prefs = BTSPFManager.getInstance().batteryPrefs;
            String currPackageName = prefs.getString(battery);
            if (TextUtils.isEmpty(currPackageName)) {
                // The stored value is empty, as on the first load: the list keeps its order and
                // its front package is recorded.
                currPackageName = (String) ((Pair) pkgNames.get(0)).second;
            } else {
                // If the stored package is not in packageNames, idx is -1, so the lowest-ranked
                // known package in the list is chosen.
                int idx = indexOfPackage(currPackageName);

                // Move the package ranked next after the last shown one to the front
                boolean found = false;
                // Example: last shown BS (rank 1) with list [MS, CM, ATF]. ATF (rank 2) is the
                // lowest rank above 1, so it is chosen wherever it stands in the list.
                int next = packageNames.length;
                for (Object o : pkgNames) {
                    int rank = indexOfPackage((String) ((Pair) o).second);
                    if (rank > idx && rank < next) {
                        next = rank;
                    }
                }
                for (int i = 0; i < pkgNames.size(); i++) {
                    Pair pair = (Pair) pkgNames.get(i);
                    if (indexOfPackage((String) pair.second) == next) {
                        if (i != 0) {
                            Collections.swap(pkgNames, 0, i);
                        }
                        currPackageName = (String) pair.second;
                        found = true;
                        break;
                    }
                }

                // If no package ranks above the stored one, for example when CM (rank 3) was last
                // shown, next stays 4 and nothing matches; the current front package is then
                // recorded without a swap, and rotation starts again from the list's own order.
                if (!found) {
                    currPackageName = (String) ((Pair) pkgNames.get(0)).second;
                }
            }

            prefs.putString(battery, currPackageName);
        }

        return false;
    }

    @Override
    public void onFail(int code, AdInfo adInfo) {
    }

    @Override
    public void onBindFail(AdInfo adInfo, BaseAdResult.BindViewCode bindViewCode) {
        AdLog.d("onBindFail adSource:" + adInfo.getAdSource(), "BindViewCode: " + bindViewCode, "unitId:" + adInfo.getUnitId());
    }
}
