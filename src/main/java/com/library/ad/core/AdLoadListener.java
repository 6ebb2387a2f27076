package com.library.ad.core;

/**
 * Events of a parallel run (AdExecutor.startParallel).
 */
public interface AdLoadListener {

    void onAdLoaded(BaseAdRequest<?> adRequest, BaseAdResult<?> adResult, AdResult<?> ad);

    /**
     * Called once every request has finished; succeed is false only when all of them failed.
     */
    void onComplete(boolean succeed);

    void onRequestStart(String log);

    class AdLoadListenerAdapter implements AdLoadListener {
        @Override
        public void onAdLoaded(BaseAdRequest<?> adRequest, BaseAdResult<?> adResult, AdResult<?> ad) {
        }

        @Override
        public void onComplete(boolean succeed) {
        }

        @Override
        public void onRequestStart(String log) {
        }
    }
}
