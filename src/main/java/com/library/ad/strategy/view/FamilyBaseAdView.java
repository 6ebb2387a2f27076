/*
 * Shows a promotion described by a pair of package name and type rather than a network ad. bindAd
 * inflates the layout and attaches one ItemClickListener to every descendant view. It then fills
 * the image, icon, title, description and action from resources that subclasses choose by type. A
 * click calls the subclass's onItemClick with the pair, then notifies ad-click listeners.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.ad.core.AbstractAdView;

public abstract class FamilyBaseAdView extends AbstractAdView<Pair<String, String>> {

    /**
     * Replaced on each bindAd call and shared by every descendant that setClickListener reaches.
     */
    protected View.OnClickListener clickListener;

    public FamilyBaseAdView(Context mContext) {
        super(mContext, "FM");
    }

    /**
     * Null views are skipped, so layouts may omit the icon.
     */
    protected void setImage(ImageView imageView, int drawableId) {
        if (imageView != null) {
            imageView.setImageResource(drawableId);
        }
    }

    /**
     * Recurses depth-first, so every nested group and leaf gets the listener, but the group passed
     * in (this, from bindAd) does not.
     */
    protected void setClickListener(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                setClickListener((ViewGroup) view);
            }
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    protected void bindAd(@NonNull Pair<String, String> ad) {
        inflate(getContext(), getLayoutId(), this);
        // first is used as the package name, second as the type that selects every resource below.
        String pkgName = ad.first;
        String type = ad.second;
        clickListener = new ItemClickListener(pkgName, type);

        // Runs before the banner is created, so an ImageView added below gets no listener of its
        // own.
        setClickListener(this);

        ImageView ivBanner = (ImageView) findView(getMainImageId());
        if (ivBanner == null) {
            ViewGroup mainImageContainer = (ViewGroup) findView(getMainImageContainerId());
            if (mainImageContainer != null) {
                ivBanner = new ImageView(context);
                mainImageContainer.addView(ivBanner);
            }
        }
        // A null ivBanner (no image view and no container) is ignored by applyImage.
        applyImage(ivBanner, getImageResId(type));

        setImage((ImageView) findView(getIconId()), getIconResId(type));
        TextView tvTitle = (TextView) findView(getTitleId());
        if (tvTitle != null) {
            tvTitle.setText(getTitleResId(type));
        }
        TextView tvDescription = (TextView) findView(getDescriptionId());
        if (tvDescription != null) {
            tvDescription.setText(getDescriptionResId(type));
        }

        TextView tvAction = (TextView) findView(getActionId());
        if (tvAction != null) {
            tvAction.setText(getActionText());
        }
    }

    /**
     * Unlike setImage, the helper resizes the view height to keep the drawable's aspect ratio once
     * the width is known.
     */
    protected void applyImage(ImageView imageView, int imageId) {
        if (imageView != null) {
            new ImageAspectHelper(imageView).setResourceId(imageId);
        }
    }

    /**
     * Captures the pair at bind time, so each click reports the ad that was bound when this
     * listener was made.
     */
    protected final class ItemClickListener implements View.OnClickListener {
        final String pkgName;
        final String type;

        public ItemClickListener(String pkgName, String type) {
            this.pkgName = pkgName;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            onItemClick(pkgName, type);
            notifyAdClicked();
        }
    }

    protected abstract String getActionText();

    protected abstract int getIconResId(String type);

    protected abstract int getImageResId(String type);

    protected abstract int getTitleResId(String type);

    protected abstract int getDescriptionResId(String type);

    protected abstract void onItemClick(String pkgName, String type);
}
