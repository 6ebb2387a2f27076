/*
 * Picks the AdStrategy subclass for a place from PlaceConfig.model, passes it the place id and
 * request configs, and then copies the experiment fields onto it.
 */
package com.library.ad.dispatch;

import com.library.ad.data.bean.PlaceConfig;
import com.library.ad.dispatch.mode.AdStrategy;
import com.library.ad.dispatch.mode.BidStrategy;
import com.library.ad.dispatch.mode.ParallelGroupStrategy;
import com.library.ad.dispatch.mode.ParallelStrategy;
import com.library.ad.dispatch.mode.SerialParallelStrategy;
import com.library.ad.dispatch.mode.SerialStrategy;
import com.library.ad.dispatch.mode.WaterfallStrategy;
import com.library.ad.prefs.AdLog;

/**
 * 广告调度策略工厂
 */
public class StrategyFactory {

	public static AdStrategy createStrategy(PlaceConfig placeConfig) {
		AdStrategy strategy = null;

		if (placeConfig != null && placeConfig.adList != null) {
			// Model 1 gives serial, 2 parallel, 3 serial then parallel, 4 two parallel groups, 5
			// waterfall and 6 bid. Any other value, such as 0, falls back to ParallelStrategy.
			switch (placeConfig.model) {
				case 1:
					strategy = new SerialStrategy(placeConfig.placeId, placeConfig.adList);
					break;
				case 2:
					strategy = new ParallelStrategy(placeConfig.placeId, placeConfig.adList);
					break;
				case 3:
					strategy = new SerialParallelStrategy(placeConfig.placeId, placeConfig.adList);
					break;
				case 4:
					strategy = new ParallelGroupStrategy(placeConfig.placeId, placeConfig.adList);
					break;
				case 5:
					strategy = new WaterfallStrategy(placeConfig.placeId, placeConfig.adList);
					break;
				case 6:
					strategy = new BidStrategy(placeConfig.placeId, placeConfig.adList);
					break;
				default:
					strategy = new ParallelStrategy(placeConfig.placeId, placeConfig.adList);
					break;
			}
		} else {
			// With no configs the strategy builds an empty request list. The place id is kept when
			// the config exists but its adList is null.
			strategy = new ParallelStrategy(placeConfig != null ? placeConfig.placeId : null, null);
			AdLog.d("placeConfig is null, or placeConfig.adList is null");
		}
		// This also runs when adList was null, so a non-null config always passes its adSyId and
		// testType on.
		if (placeConfig != null) {
			strategy.setAdSyId(placeConfig.adSyId);
			strategy.setTestType(placeConfig.testType);
		}
		return strategy;

	}

}
