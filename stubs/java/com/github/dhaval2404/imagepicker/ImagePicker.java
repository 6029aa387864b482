// Stand-in for ImagePicker (com.github.dhaval2404.imagepicker.ImagePicker), which no registry serves.
// with(fragment).crop().compress(kb).start(requestCode) asks the system for an image
// (ACTION_GET_CONTENT, type image/*, or ACTION_PICK when nothing answers that) for the fragment; the
// system's answer comes back to the fragment's onActivityResult with the image's Uri as data. If no app
// can pick an image, the fragment gets RESULT_ERROR with a message that getError reads.
// crop() and compress() are accepted; this stand-in hands back the picked image as it is.
package com.github.dhaval2404.imagepicker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;

public final class ImagePicker {
    /** Result code of a failed pick; the message is in the data Intent (see getError). */
    public static final int RESULT_ERROR = 64;

    static final String EXTRA_ERROR = "extra.error";

    private ImagePicker() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    /** The message of a RESULT_ERROR answer. */
    public static String getError(Intent data) {
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        return error != null ? error : "Unknown Error!";
    }

    public static final class Builder {
        private final Fragment fragment;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        @SuppressWarnings("deprecation")
        public void start(int requestCode) {
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .setType("image/*");
            try {
                fragment.startActivityForResult(getContent, requestCode);
            } catch (ActivityNotFoundException first) {
                try {
                    fragment.startActivityForResult(pick, requestCode);
                } catch (ActivityNotFoundException second) {
                    fragment.onActivityResult(requestCode, RESULT_ERROR,
                            new Intent().putExtra(EXTRA_ERROR, "No app can pick an image"));
                }
            }
        }
    }
}
