package com.library.ad.strategy.request.facebook;

/**
 * The name the app registers for Facebook native ads.
 */
public class FacebookNativeTemplateRequest extends FacebookNativeAdBaseRequest {

    public FacebookNativeTemplateRequest(String unitId) {
        super(unitId);
    }
}
