package com.library.ad.dispatch.mode;

import com.library.ad.core.AdExecutor;
import com.library.ad.core.AdLoadListener;
import com.library.ad.core.AdLoadListener.AdLoadListenerAdapter;
import com.library.ad.core.AdResult;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.core.BaseAdResult;
import com.library.ad.data.bean.RequestConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告调度策略: priority tiers in order; the requests of one tier (same priority) run in
 * parallel, and the next tier runs only when the whole tier failed.
 */
public class WaterfallStrategy extends AdStrategy {

	public WaterfallStrategy(String placeId, List<RequestConfig> requestConfigs) {
		super(placeId, requestConfigs);
	}

	@Override
	public String toString() {
		return "瀑布流 " + super.toString();
	}

	private boolean started = false, finished = false;
	AdLoadListener tierListener = new AdLoadListenerAdapter() {
		@Override
		public void onAdLoaded(BaseAdRequest<?> adRequest, BaseAdResult<?> adResult, AdResult<?> ad) {
			if (finished) {
				return;
			}
			finished = true;
			adListener.onSuccess(adRequest.getAdInfo());
		}

		@Override
		public void onComplete(boolean succeed) {
			if (!succeed) {
				dispatch();
			}
		}

		@Override
		public void onRequestStart(String log) {
			if (started) {
				return;
			}
			started = true;
			adListener.onStart();
		}
	};

	@Override
	public void dispatch() {
		// ads are sorted by priority, so a tier is the leading run of equal priority
		if (ads.isEmpty()) {
			adListener.onFailure(null);
			return;
		}
		List<BaseAdRequest<?>> tier = new ArrayList<>();
		BaseAdRequest<?> first = ads.get(0);
		while (!ads.isEmpty() && ads.get(0).compareTo(first) == 0) {
			tier.add(ads.remove(0));
		}
		AdExecutor adExecutor = AdScheduler.createScheduler(tier);
		adExecutor.setContainer(container);
		adExecutor.setLoadListener(tierListener);
		adExecutor.startParallel(true);
	}
}
