/*
 * Loads ads in up to two parallel rounds. dispatch starts the first one or two requests together.
 * If that round completes without success, onComplete starts every remaining request as a second
 * round with the same listener. The started and finished flags pass only the first start and the
 * first loaded ad to the caller. A failed round with nothing left goes to adListener.onFailure and
 * so to the fallback.
 */
package com.library.ad.dispatch.mode;

import com.library.ad.core.AdExecutor;
import com.library.ad.core.AdLoadListener;
import com.library.ad.core.AdLoadListener.AdLoadListenerAdapter;
import com.library.ad.core.AdResult;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.core.BaseAdResult;
import com.library.ad.data.bean.RequestConfig;
import com.library.ad.prefs.AdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告调度策略
 */
public class ParallelGroupStrategy extends AdStrategy {

	public ParallelGroupStrategy(String placeId, List<RequestConfig> requestConfigs) {
		super(placeId, requestConfigs);
	}

	@Override
	public String toString() {
		return "并+并 " + super.toString();
	}

	private boolean started = false, finished = false;
	AdLoadListener groupListener = new AdLoadListenerAdapter() {
		@Override
		public void onAdLoaded(BaseAdRequest<?> adRequest, BaseAdResult<?> adResult, AdResult<?> ad) {
			if(finished){
				return; // 已结束，忽略后续的回调
			}
			finished = true;
			if (listener != null) {
				listener.onSuccess(adRequest.getAdInfo());
			}
		}

		@Override
		public void onComplete(boolean succeed) {
			if (!succeed) {
				if (ads.size() > 0) {
					AdLog.d("并+并，执行第二组并行");
					List<BaseAdRequest<?>> requests = new ArrayList<>(0);
					requests.addAll(ads);
					// Clearing ads makes the second round the last one: if it also fails, ads is
					// empty and the failure path is taken. For example, five ads run as two and
					// then three.
					ads.clear();
					AdExecutor adExecutor = AdScheduler.createScheduler(requests);
					adExecutor.setContainer(container);
					adExecutor.setLoadListener(groupListener);
					adExecutor.startParallel(true);
				} else {
					adListener.onFailure(null);
				}
			}

		}

		@Override
		public void onRequestStart(String log) {
			if(started){
				return; // 已开始，忽略后续的回调
			}
			started = true;
			if (listener != null) {
				listener.onStart();
			}
		}
	};

	@Override
	public void dispatch() {
		// With no ads nothing starts and no callback fires.
		if (ads != null && ads.size() > 0) {
			List<BaseAdRequest<?>> requests = new ArrayList<>(2);
			requests.add(ads.remove(0));
			if (ads.size() > 0) {
				requests.add(ads.remove(0));
			}

			AdExecutor adExecutor = AdScheduler.createScheduler(requests);
			adExecutor.setContainer(container);
			adExecutor.setLoadListener(groupListener);
			adExecutor.startParallel(true);
		}
	}
}
