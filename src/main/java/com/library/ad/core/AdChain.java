/*
 * Base view for native ads. bind stores the ad's info and listener, hands the ad to the subclass's
 * bindAd, then wires the subclass's clickable views to the click report. A shown report goes out
 * at most once, either when the view is attached to a window or when the host calls show, onShown
 * or notifyShown, and only after bind has set the info. Resource ids are looked up by name in the
 * app package. Images are fetched on a background thread and set back on the view's thread through
 * post.
 */
package com.library.ad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.library.ad.prefs.AdLog;
import com.library.ad.strategy.view.ImageAspectHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Base of every native ad view: binds one ad into its layout and reports it shown (once, when it
 * is attached to a window or the host says it is visible) and clicked, to its hooks and listener.
 */
public abstract class AdChain<T> extends FrameLayout {
    protected Context context;
    private AdInfo adInfo;
    private AdEventListener listener;
    /**
     * Set by the first shown report and never cleared, so a view reports at most one show.
     */
    private boolean shown;

    public AdChain(Context context, String source) {
        this(context, source, null);
    }

    public AdChain(Context context, String source, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * bindAd runs before the click listeners are wired, so views it puts in place can be found;
     * ids with no matching view are skipped.
     */
    void bind(AdInfo adInfo, AdEventListener listener, T ad) {
        this.adInfo = adInfo;
        this.listener = listener;
        bindAd(ad);
        for (int id : getClickableIds()) {
            View view = findView(id);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyAdClicked();
                    }
                });
            }
        }
    }

    protected abstract void bindAd(@NonNull T ad);

    /**
     * Layouts to choose from; the ad at layout index i uses the i-th, round robin.
     */
    protected int[] getLayoutIds() {
        return new int[0];
    }

    /**
     * The layout index is taken modulo the array length, so a subclass calling this needs a
     * non-empty getLayoutIds; with three layouts and index 4, 4 % 3 = 1 picks the second.
     */
    protected int getLayoutId() {
        int[] ids = getLayoutIds();
        return ids[getAdInfo().getLayoutIndex() % ids.length];
    }

    /**
     * Views whose clicks count as ad clicks; none by default.
     */
    protected int[] getClickableIds() {
        return new int[0];
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Attaching to a window counts as a show even if the host never calls show.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyShown();
    }

    /**
     * Reports the ad shown, once.
     */
    public void notifyShown() {
        // adInfo is null until bind runs, so an attach before bind reports nothing and leaves a
        // later report possible.
        if (shown || adInfo == null) {
            return;
        }
        shown = true;
        onAdShown();
        listener.onAdShown(adInfo, adInfo.getLayoutIndex());
    }

    public void show() {
        notifyShown();
    }

    public void onShown() {
        notifyShown();
    }

    /**
     * The subclass hook runs before the listener, and unlike shows, every click is reported.
     */
    protected void notifyAdClicked() {
        onAdClicked();
        if (listener != null) {
            listener.onAdClicked(adInfo, adInfo.getLayoutIndex());
        }
    }

    protected void onAdShown() {
    }

    protected void onAdClicked() {
    }

    /**
     * release runs first so subclasses can free SDK objects while their views still exist.
     */
    public void destroy() {
        release();
        removeAllViews();
    }

    public void release() {
    }

    /**
     * getIdentifier returns 0 when the app has no id of that name.
     */
    protected int getIdByName(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    /**
     * Default view names for the standard native ad parts; a subclass overrides one to use another
     * id.
     */
    protected int getMainImageId() {
        return getIdByName("ad_image_view");
    }

    protected int getMainImageContainerId() {
        return getIdByName("ad_image_media_view");
    }

    protected int getIconId() {
        return getIdByName("ad_icon_view");
    }

    protected int getTitleId() {
        return getIdByName("ad_title_view");
    }

    protected int getDescriptionId() {
        return getIdByName("ad_body_view");
    }

    protected int getActionId() {
        return getIdByName("ad_call_to_action_view");
    }

    protected int getPrivacyIconId() {
        return getIdByName("ad_privacy_icon_view");
    }

    /**
     * Loads a main image off the main thread, its height following the image's aspect ratio.
     */
    protected void loadImage(final ImageView imageView, String url) {
        fetch(imageView, url, true);
    }

    protected void loadIcon(final ImageView imageView, String url) {
        fetch(imageView, url, false);
    }

    /**
     * A null view or url is ignored. Each image gets its own thread, a stream that does not decode
     * to a bitmap is dropped, and IO errors are only logged.
     */
    private void fetch(final ImageView imageView, final String url, final boolean keepAspect) {
        if (imageView == null || url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    // post moves the bitmap onto the view's UI thread, since views must only be
                    // changed there.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (keepAspect) {
                                new ImageAspectHelper(imageView).setBitmap(bitmap);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    AdLog.d("图片加载失败", url, e);
                }
            }
        }).start();
    }
}
