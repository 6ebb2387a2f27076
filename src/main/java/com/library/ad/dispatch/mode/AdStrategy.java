/*
 * Base of the dispatch strategies. load runs prepare, then buildAds to turn the sorted request
 * configs into request objects, then the subclass's dispatch to start them. Subclasses report
 * through adListener, which passes starts and successes to the caller's listener and turns a
 * failure into loadFallback, so the caller gets onFailure only when no fallback request was set.
 * The setters return this for chaining and must be called before load, since buildAds reads
 * adSyId, testType, innerListener and adResults.
 */
package com.library.ad.dispatch.mode;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdCallbacks.AdListener2;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdExecutor;
import com.library.ad.core.AdInfo;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.core.BaseAdResult;
import com.library.ad.data.bean.RequestConfig;
import com.library.ad.dispatch.AdRegistry;
import com.library.ad.prefs.AdLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告调度策略
 */
public abstract class AdStrategy {
	/**
	 * Filled by buildAds; subclasses remove entries from it as they start them.
	 */
	List<BaseAdRequest<?>> ads = new ArrayList<>(0);
	protected final String placeId;
	protected String adSyId; // 广告实验标识，从PlaceConfig变量过来
	protected String testType; // 测试类型，从PlaceConfig变量过来
	List<RequestConfig> requestConfigs;
	/**
	 * Shared relay: a failure never reaches listener directly but goes through the fallback path.
	 */
	AdCallbacks listener, adListener = new AdListener2() {
		@Override
		public void onSuccess(AdInfo result) {
			if(listener != null){
				listener.onSuccess(result);
			}
		}

		@Override
		public void onFailure(AdInfo result) {
			loadFallback();
		}

		@Override
		public void onStart() {
			super.onStart();
			if(listener != null){
				listener.onStart();
			}
		}
	};
	AdEventListener innerListener;
	List<BaseAdResult> adResults; // 广告展示信息
	BaseAdRequest fallbackAd; // 默认补余
	ViewGroup container;

	public AdStrategy(String placeId, List<RequestConfig> requestConfigs) {
		AdLog.d("策略:", this, requestConfigs);

		this.placeId = placeId;
		this.requestConfigs = requestConfigs;
	}

	/**
	 * Sorts requestConfigs in place by RequestConfig's natural order. A config that matches
	 * neither a registered class nor the factory is dropped, so ads can be shorter than
	 * requestConfigs.
	 */
	private void buildAds() {
		if (requestConfigs != null) {
			Collections.sort(requestConfigs);
			ads = new ArrayList<>(requestConfigs.size());

			BaseAdRequest<?> adRequest;
			for (RequestConfig config : requestConfigs) {
				adRequest = createAdRequest(config.source, config.getAdType(), config.unitId); // 先通过自定义的去初始化
				if (adRequest == null) {
					adRequest = RequestFactory.createRequest(config);
				}
				if (adRequest != null) {
					applyConfig(adRequest, config);
					ads.add(adRequest);
				}
			}
		}

		// Attaches supplied display results by unit id. If two results share a unit id, the later
		// one in adResults wins.
		if (adResults != null) {
			for (BaseAdRequest<?> request : ads) {
				for (BaseAdResult result : adResults) {
					if (request.getUnitId().equals(result.getUnitId())) {
						request.setAdResult(result);
					}
				}
			}

		}
	}

	/**
	 * The fallback runs alone with the caller's listener rather than adListener, so its own
	 * failure goes straight to the caller and cannot start another fallback.
	 */
	private void loadFallback() {
		if (fallbackAd != null) {
			AdLog.d("填充默认补余", fallbackAd);
			AdExecutor adExecutor = AdScheduler.createScheduler(fallbackAd);
			adExecutor.setContainer(container);
			adExecutor.setListener(listener);
			adExecutor.start();

		} else {
			AdLog.d("默认补余为空!!");
			if (listener != null) {
				listener.onFailure(null);
			}
		}
	}

	public AdStrategy setTestType(String testType) {
		this.testType = testType;
		return this;
	}

	/**
	 * The order matters: dispatch reads ads, which stays empty until buildAds runs.
	 */
	public void load() {
		prepare();
		buildAds();
		dispatch();
	}

	protected abstract void dispatch();

	protected void prepare() {

	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
	}

	public AdStrategy setAdResults(@NonNull List<BaseAdResult> adResult) {
		adResults = adResult;
		return this;
	}

	public AdStrategy setContainer(ViewGroup container) {
		this.container = container;
		return this;
	}

	public AdStrategy setFallbackAd(BaseAdRequest fallbackAd) {
		this.fallbackAd = fallbackAd;
		return this;
	}

	public AdStrategy setListener(AdCallbacks listener) {
		this.listener = listener;
		return this;
	}

	public AdStrategy setInnerListener(AdEventListener innerListener) {
		this.innerListener = innerListener;
		return this;
	}

	public AdStrategy setAdSyId(String adSyId) {
		this.adSyId = adSyId;
		return this;
	}

	/**
	 * 根据广告位和广告结构获取自定义
	 *
	 * @param source  广告来源
	 * @param adType  广告类型
	 * @param adKeyId 广告key
	 * @return 广告请求
	 */
	private BaseAdRequest createAdRequest(String source, int adType, String adKeyId) {
		BaseAdRequest adRequest = null;
		// Registered classes take precedence over RequestFactory. They need a constructor that
		// takes a single String, which receives the unit id.
		Class<? extends BaseAdRequest> requestClass = AdRegistry.getInstance().getRequestClass(placeId, source, adType);
		if (requestClass != null) {
			try {
				Constructor constructor = requestClass.getDeclaredConstructor(String.class);
				if (!constructor.isAccessible()) {
					constructor.setAccessible(true);
				}
				adRequest = (BaseAdRequest) constructor.newInstance(adKeyId);
			} catch (Exception e) {
				// A reflection failure is only logged and yields null, so buildAds then tries
				// RequestFactory.
				AdLog.d("实例化自定义请求器失败", adKeyId, e);
			}
		}
		return adRequest;
	}

	/**
	 * 注入配置参数
	 *
	 * @param baseAdRequest 广告请求实例
	 * @param requestConfig 广告请求配置
	 */
	private void applyConfig(BaseAdRequest baseAdRequest, RequestConfig requestConfig) {

		// Each request gets the place-level values set on this strategy, plus the config's
		// priority, type, timeout and cache limits.
		baseAdRequest.priority(requestConfig.priority)
				.setPlaceId(placeId)
				.setAdSyId(adSyId)
				.setTestType(testType)
				.setAdType(requestConfig.adType)
				.setInnerAdEventListener(innerListener)
				.timeout(requestConfig.timeout)
				.cacheTime(requestConfig.cacheTime)
				.cacheMaxShowTimes(requestConfig.cacheShowTime);
	}
}
