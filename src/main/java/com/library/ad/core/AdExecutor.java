package com.library.ad.core;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs requests one after another (start) or all at once (startParallel). With a container, the
 * first ad that loads is shown in it.
 */
public class AdExecutor {
    private final List<BaseAdRequest<?>> requests = new ArrayList<>();
    private ViewGroup container;
    private AdCallbacks listener;
    private AdLoadListener loadListener;
    private int pending;
    private boolean succeeded;
    private BaseAdRequest<?> best;
    private AdResult<?> bestResult;

    public AdExecutor(BaseAdRequest<?>... requests) {
        this(Arrays.asList(requests));
    }

    public AdExecutor(List<BaseAdRequest<?>> requests) {
        if (requests != null) {
            this.requests.addAll(requests);
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setListener(AdCallbacks listener) {
        this.listener = listener;
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * One by one: onStart, then onSuccess for the first that loads, or onFailure (with the last
     * failed request, or null for none) when all fail.
     */
    public void start() {
        if (listener != null) {
            listener.onStart();
        }
        loadNext(0, null);
    }

    private void loadNext(final int index, AdInfo failed) {
        if (index >= requests.size()) {
            if (listener != null) {
                listener.onFailure(failed);
            }
            return;
        }
        requests.get(index).load(new BaseAdRequest.LoadCallback() {
            @Override
            public void onResult(BaseAdRequest<?> request, AdResult<?> result) {
                if (result == null) {
                    loadNext(index + 1, request.getAdInfo());
                    return;
                }
                request.cache(result);
                show(request);
                if (listener != null) {
                    listener.onSuccess(request.getAdInfo());
                }
            }
        });
    }

    /**
     * All at once: onRequestStart per request, then onComplete once all have finished.
     *
     * @param eachResult true to report every ad as it loads; false to wait for all and report only
     *                   the best by priority, which is then the one cached for the placement
     */
    public void startParallel(final boolean eachResult) {
        pending = requests.size();
        if (pending == 0) {
            if (loadListener != null) {
                loadListener.onComplete(false);
            }
            return;
        }
        for (BaseAdRequest<?> request : new ArrayList<>(requests)) {
            if (loadListener != null) {
                loadListener.onRequestStart(request.toString());
            }
            request.load(new BaseAdRequest.LoadCallback() {
                @Override
                public void onResult(BaseAdRequest<?> request, AdResult<?> result) {
                    if (result != null) {
                        if (eachResult) {
                            loaded(request, result);
                        } else if (best == null || request.compareTo(best) < 0) {
                            best = request;
                            bestResult = result;
                        }
                    }
                    if (--pending > 0) {
                        return;
                    }
                    if (best != null) {
                        CacheManager.getInstance().putCache(best.getAdInfo().getPlaceId(), bestResult);
                        loaded(best, bestResult);
                    }
                    if (loadListener != null) {
                        loadListener.onComplete(succeeded);
                    }
                }
            });
        }
    }

    private void loaded(BaseAdRequest<?> request, AdResult<?> result) {
        // the run keeps the ad its listener hears first; later ones are dropped
        if (!succeeded) {
            request.cache(result);
            show(request);
        }
        succeeded = true;
        if (loadListener != null) {
            loadListener.onAdLoaded(request, request.getAdResult(), result);
        }
    }

    private void show(BaseAdRequest<?> request) {
        if (container != null) {
            AdScheduler.show(request.getAdResult(), container);
        }
    }
}
