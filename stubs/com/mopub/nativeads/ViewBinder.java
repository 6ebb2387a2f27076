// Stand-in for MoPub (ad SDK, not served here): the view ids a native ad is rendered into; the stand-in's renderer
// only fills the title.
package com.mopub.nativeads;

public class ViewBinder {
    final int titleId;

    private ViewBinder(Builder builder) {
        titleId = builder.titleId;
    }

    public static class Builder {
        private int titleId;

        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
