package com.library.ad.core;

import android.os.Handler;
import android.os.Looper;

import com.library.ad.prefs.AdLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One network request. Subclasses start the SDK load in performLoad and report its outcome with
 * notifyLoadResult ("network_success" with wrapAds(..), or "network_failure"). A success is cached
 * under the placement; a request that has not reported within its timeout fails.
 */
public abstract class BaseAdRequest<T> implements Comparable<BaseAdRequest<?>> {
    private static final AdEventListener NO_LISTENER = new AdEventListener();

    private final String source;
    private final String unitId;
    private String placeId;
    private String adSyId;
    private String testType;
    private int adType;
    private int priority;
    private long timeout;
    private long cacheTime;
    private int cacheMaxShowTimes;
    int count = 1;
    private AdEventListener innerListener;
    private BaseAdResult<?> adResult;
    protected boolean skipFailureReport;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadCallback callback;
    private boolean finished;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            notifyLoadResult("network_failure", "timeout " + timeout + " ms");
        }
    };

    /**
     * Hears the outcome of one load; result is null on failure.
     */
    interface LoadCallback {
        void onResult(BaseAdRequest<?> request, AdResult<?> result);
    }

    public BaseAdRequest(String source, String unitId) {
        this.source = source;
        this.unitId = unitId;
    }

    /**
     * Starts the SDK load; false means nothing was started, which counts as a failure.
     *
     * @param count how many ads are asked for
     */
    protected abstract boolean performLoad(int count);

    void load(LoadCallback callback) {
        this.callback = callback;
        finished = false;
        AdLog.d("请求开始", this);
        if (timeout > 0) {
            handler.postDelayed(timeoutTask, timeout);
        }
        if (!performLoad(count)) {
            notifyLoadResult("network_failure", "not started");
        }
    }

    /**
     * Reports the outcome once; later reports (e.g. after the timeout) are dropped.
     */
    public void notifyLoadResult(String status, Object data) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(timeoutTask);
        AdResult<?> result = "network_success".equals(status) && data instanceof AdResult ? (AdResult<?>) data : null;
        AdLog.d("请求结果", status, this, data);
        if (result != null) {
            result.owner = getAdResult();
        }
        if (callback != null) {
            callback.onResult(this, result);
        }
    }

    /**
     * Caches the ad its run kept for the placement (AdExecutor), unless the placement holds one.
     */
    void cache(AdResult<?> result) {
        if (CacheManager.getInstance().checkCache(placeId) == 0) {
            CacheManager.getInstance().putCache(placeId, result);
        }
    }

    public void notifySuccess(String status, AdResult<?> result) {
        notifyLoadResult(status, result);
    }

    public void notifyFailure(String status, Object error) {
        notifyLoadResult(status, error);
    }

    public void dispatchResult(String status, Object data) {
        notifyLoadResult(status, data);
    }

    /**
     * Wraps loaded ads for the cache: valid for cacheTime ms (none if not positive) and for
     * cacheMaxShowTimes displays (unlimited if not positive).
     */
    public AdResult<T> wrapAds(T... ads) {
        long expireTime = cacheTime > 0 ? System.currentTimeMillis() + cacheTime : 0;
        return new ValidityAdList<>(new ArrayList<>(Arrays.asList(ads)), expireTime, cacheMaxShowTimes);
    }

    public AdResult<T> wrapAdData(T[] ads) {
        return wrapAds(ads);
    }

    public String getUnitId() {
        return unitId;
    }

    public AdInfo getAdInfo() {
        return new AdInfo(source, unitId, placeId, adType);
    }

    /**
     * Never null: without a listener set, events go to one that does nothing.
     */
    public AdEventListener getInnerAdEventListener() {
        return innerListener != null ? innerListener : NO_LISTENER;
    }

    BaseAdResult<?> getAdResult() {
        if (adResult == null) {
            setAdResult(new BaseAdResult<>(source, null));
        }
        return adResult;
    }

    public BaseAdRequest<T> setAdResult(BaseAdResult<?> adResult) {
        this.adResult = adResult;
        adResult.request = this;
        return this;
    }

    public BaseAdRequest<T> priority(int priority) {
        this.priority = priority;
        return this;
    }

    public BaseAdRequest<T> setPlaceId(String placeId) {
        this.placeId = placeId;
        return this;
    }

    public BaseAdRequest<T> setAdSyId(String adSyId) {
        this.adSyId = adSyId;
        return this;
    }

    public BaseAdRequest<T> setTestType(String testType) {
        this.testType = testType;
        return this;
    }

    public BaseAdRequest<T> setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public BaseAdRequest<T> setInnerAdEventListener(AdEventListener innerListener) {
        this.innerListener = innerListener;
        return this;
    }

    public BaseAdRequest<T> timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public BaseAdRequest<T> cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public BaseAdRequest<T> cacheMaxShowTimes(int cacheMaxShowTimes) {
        this.cacheMaxShowTimes = cacheMaxShowTimes;
        return this;
    }

    /**
     * How many ads are asked for, and shown at most from one result.
     */
    public BaseAdRequest<T> count(int count) {
        this.count = count;
        return this;
    }

    /**
     * Test devices only matter to an ad server; none is reached here.
     */
    public BaseAdRequest<T> testDevices(String... ids) {
        return this;
    }

    /**
     * Called when this request's cached ads are discarded; subclasses release their SDK objects.
     */
    public void onDestroy() {
    }

    /**
     * A lower priority value runs (and wins) first.
     */
    @Override
    public int compareTo(BaseAdRequest<?> other) {
        return Integer.compare(priority, other.priority);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + source + ", " + unitId + ", place " + placeId
                + ", priority " + priority + ", sy " + adSyId + ", test " + testType + "}";
    }
}
