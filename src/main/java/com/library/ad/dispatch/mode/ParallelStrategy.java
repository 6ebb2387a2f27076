/*
 * Starts every built request at once in one executor and reports through adListener. The first
 * loaded ad goes to the caller, and a completion without success runs the fallback.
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

import java.util.List;

/**
 * 广告调度策略
 */
public class ParallelStrategy extends AdStrategy {

	public ParallelStrategy(String placeId, List<RequestConfig> requestConfigs) {
		super(placeId, requestConfigs);
	}

	@Override
	public String toString() {
		return "并行 " + super.toString();
	}

	@Override
	public void dispatch() {
		AdExecutor adExecutor = AdScheduler.createScheduler(ads);
		adExecutor.setLoadListener(parallelListener);
		adExecutor.setContainer(container);
		adExecutor.startParallel(true);
	}

	/**
	 * The executor may call back once per request. These flags forward only the first
	 * onRequestStart and the first onAdLoaded, so the caller gets one onStart and one onSuccess.
	 */
	private boolean started = false, finished = false;
	AdLoadListener parallelListener = new AdLoadListenerAdapter() {
		@Override
		public void onAdLoaded(BaseAdRequest<?> adRequest, BaseAdResult<?> adResult, AdResult<?> ad) {
			if(finished){
				return; // 已结束，忽略后续的回调
			}
			finished = true;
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
			if(started){
				return; // 已开始，忽略后续的回调
			}
			started = true;
			adListener.onStart();
		}
	};
}
