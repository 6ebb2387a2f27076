/*
 * Tries the first built request on its own and, if it fails, starts all the remaining requests in
 * parallel. serialListener handles that single first request: success goes to the caller, and
 * failure launches the parallel round with parallelListener. A failure of that round, or a first
 * failure with nothing left, goes to adListener.onFailure and so to the fallback.
 */
package com.library.ad.dispatch.mode;

import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdCallbacks.AdListener2;
import com.library.ad.core.AdExecutor;
import com.library.ad.core.AdInfo;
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
 * 广告调度策略
 */
public class SerialParallelStrategy extends AdStrategy {

	public SerialParallelStrategy(String placeId, List<RequestConfig> requestConfigs) {
		super(placeId, requestConfigs);
	}

	@Override
	public String toString() {
		return "串+并 " + super.toString();
	}

	/**
	 * onStart is forwarded only from this single-request phase; parallelListener does not forward
	 * onRequestStart, so the caller gets no second start.
	 */
	AdCallbacks serialListener = new AdListener2() {
		@Override
		public void onSuccess(AdInfo result) {
			if(listener != null){
				listener.onSuccess(result);
			}
		}

		@Override
		public void onFailure(AdInfo result) {
			// 首个请求失败后，剩余的请求并行执行
			if (ads.size() > 0) {
				List<BaseAdRequest<?>> requests = new ArrayList<>(0);
				requests.addAll(ads);
				// Clearing ads leaves nothing for any later failure. For example, with four ads,
				// one runs alone and then three run together.
				ads.clear();
				AdExecutor adExecutor = AdScheduler.createScheduler(requests);
				adExecutor.setContainer(container);
				adExecutor.setLoadListener(parallelListener);
				adExecutor.startParallel(true);
			} else {
				adListener.onFailure(result);
			}
		}

		@Override
		public void onStart() {
			if(listener != null){
				listener.onStart();
			}
		}
	};

	/**
	 * Guards only the parallel round, where several requests may report a loaded ad; the first one
	 * wins.
	 */
	private boolean finished = false;
	AdLoadListener parallelListener = new AdLoadListenerAdapter() {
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
				adListener.onFailure(null);
			}
		}
	};

	@Override
	public void dispatch() {
		// With no ads nothing starts and no callback fires. remove(0) leaves the rest in ads for
		// serialListener.
		if (ads != null && ads.size() > 0) {
			AdExecutor adExecutor = AdScheduler.createScheduler(ads.remove(0));
			adExecutor.setContainer(container);
			adExecutor.setListener(serialListener);
			adExecutor.start();
		}
	}

}
