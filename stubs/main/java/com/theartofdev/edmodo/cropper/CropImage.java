// Stand-in for com.theartofdev.edmodo.cropper.CropImage of Android Image Cropper
// (com.theartofdev.edmodo:android-image-cropper, which no registry serves): the builder that starts
// the crop screen (CropImageActivity, declared in the app's manifest) and the reader of its answer.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts the crop screen for a picture and reads the cropped picture's uri from its answer.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String OPTION_ALLOW_FLIPPING = "allowFlipping";
    static final String OPTION_AUTO_ZOOM = "autoZoomEnabled";
    static final String OPTION_MIN_WINDOW_WIDTH = "minCropWindowWidth";
    static final String OPTION_MIN_WINDOW_HEIGHT = "minCropWindowHeight";
    static final String OPTION_MIN_RESULT_WIDTH = "minCropResultWidth";
    static final String OPTION_MIN_RESULT_HEIGHT = "minCropResultHeight";
    static final String OPTION_GUIDELINES = "guidelines";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The answer of the crop screen, or null when the intent holds none.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null || !data.hasExtra(CROP_IMAGE_EXTRA_RESULT)) {
            return null;
        }
        return new ActivityResult(data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT));
    }

    /**
     * The crop screen's options; start() opens it for the source picture.
     */
    public static final class ActivityBuilder {
        private final Uri source;
        private final Bundle options = new Bundle();

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            options.putBoolean(OPTION_ALLOW_FLIPPING, allowFlipping);
            return this;
        }

        /**
         * The stand-in's crop screen always shows the whole picture and never zooms, whatever
         * this says; the option is kept with the others.
         */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            options.putBoolean(OPTION_AUTO_ZOOM, autoZoomEnabled);
            return this;
        }

        /**
         * The smallest crop window, in screen pixels.
         */
        public ActivityBuilder setMinCropWindowSize(int minCropWindowWidth, int minCropWindowHeight) {
            options.putInt(OPTION_MIN_WINDOW_WIDTH, minCropWindowWidth);
            options.putInt(OPTION_MIN_WINDOW_HEIGHT, minCropWindowHeight);
            return this;
        }

        /**
         * The smallest cropped picture, in the picture's pixels.
         */
        public ActivityBuilder setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
            options.putInt(OPTION_MIN_RESULT_WIDTH, minCropResultWidth);
            options.putInt(OPTION_MIN_RESULT_HEIGHT, minCropResultHeight);
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.putString(OPTION_GUIDELINES, guidelines.name());
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(CROP_IMAGE_EXTRA_SOURCE, source)
                    .putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * The crop screen's answer: where the cropped picture was written.
     */
    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
