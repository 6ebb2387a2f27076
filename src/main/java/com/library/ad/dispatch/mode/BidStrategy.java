package com.library.ad.dispatch.mode;

import com.library.ad.core.AdExecutor;
import com.library.ad.core.AdLoadListener;
import com.library.ad.core.AdLoadListener.AdLoadListenerAdapter;
import com.library.ad.core.AdResult;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.core.BaseAdResult;
import com.library.ad.data.bean.RequestConfig;

import java.util.List;

/**
 * 广告调度策略: all requests bid at once; when every one has answered or timed out, the loaded ad
 * with the best priority wins and is the one cached.
 */
public class BidStrategy extends AdStrategy {

	public BidStrategy(String placeId, List<RequestConfig> requestConfigs) {
		super(placeId, requestConfigs);
	}

	@Override
	public String toString() {
		return "竞价 " + super.toString();
	}

	private boolean started = false;
	AdLoadListener bidListener = new AdLoadListenerAdapter() {
		@Override
		public void onAdLoaded(BaseAdRequest<?> adRequest, BaseAdResult<?> adResult, AdResult<?> ad) {
			adListener.onSuccess(adRequest.getAdInfo());
		}

		@Override
		public void onComplete(boolean succeed) {
			if (!succeed) {
				adListener.onFailure(null);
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
		AdExecutor adExecutor = AdScheduler.createScheduler(ads);
		adExecutor.setContainer(container);
		adExecutor.setLoadListener(bidListener);
		// false: wait for all and report only the best
		adExecutor.startParallel(false);
	}
}
