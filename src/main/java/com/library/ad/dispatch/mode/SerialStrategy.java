/*
 * Passes the whole built list to one executor started with start rather than startParallel. The
 * executor's callbacks are relayed through requestListener to adListener, so success reaches the
 * caller and failure runs the fallback.
 */
package com.library.ad.dispatch.mode;

import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdExecutor;
import com.library.ad.core.AdInfo;
import com.library.ad.core.AdScheduler;
import com.library.ad.data.bean.RequestConfig;
import com.library.ad.prefs.AdLog;

import java.util.List;

/**
 * 广告调度策略
 */

public class SerialStrategy extends AdStrategy {
	/**
	 * Logs each callback together with the caller's listener and forwards it to adListener, which
	 * adds the fallback step on failure.
	 */
	AdCallbacks requestListener = new AdCallbacks() {
		@Override
		public void onStart() {
			AdLog.d("requestListener ", listener);
			adListener.onStart();
		}

		@Override
		public void onSuccess(AdInfo result) {
			AdLog.d(this, "requestListener", "onSuccess", listener);
			if (adListener != null) {
				adListener.onSuccess(result);
			}
		}

		@Override
		public void onFailure(AdInfo result) {
			AdLog.d(this, "requestListener", "onFailure", listener);
			if (adListener != null) {
				adListener.onFailure(result);
			}
		}
	};

	public SerialStrategy(String placeId, List<RequestConfig> requestConfigs) {
		super(placeId, requestConfigs);
	}

	@Override
	public void dispatch() {
		AdExecutor adExecutor = AdScheduler.createScheduler(ads);
		adExecutor.setListener(requestListener);
		adExecutor.setContainer(container);
		adExecutor.start();
	}

	@Override
	public String toString() {
		return "串行 " + super.toString();
	}
}
