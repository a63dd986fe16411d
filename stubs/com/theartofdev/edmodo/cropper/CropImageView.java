// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper) CropImageView: plain stand-in,
// an ImageView without a crop window; a crop request yields the whole image (optionally inside a set crop rect).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    /** Called on the main thread when a crop request has finished. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop request. */
    public static class CropResult {
        private final Uri originalUri;
        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;

        CropResult(Uri originalUri, Bitmap bitmap, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        /** The cropped bitmap, for {@link #getCroppedImageAsync()} requests. */
        public Bitmap getBitmap() {
            return bitmap;
        }

        /** Where the cropped image was written, for {@link #saveCroppedImageAsync(Uri)} requests. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private OnCropImageCompleteListener cropImageCompleteListener;
    private Bitmap bitmap;
    private Uri imageUri;
    private Rect cropRect;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropImageCompleteListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        imageUri = null;
    }

    /** Shows the image at {@code uri}; it is decoded when a crop is requested. */
    public void setImageUriAsync(Uri uri) {
        super.setImageURI(uri);
        bitmap = null;
        imageUri = uri;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /** Limits the crop to {@code rect} (in image pixels); null crops the whole image. */
    public void setCropRect(Rect rect) {
        cropRect = rect != null ? new Rect(rect) : null;
    }

    /** @return the cropped image, or null when no image is set */
    public Bitmap getCroppedImage() {
        try {
            return crop();
        } catch (IOException e) {
            return null;
        }
    }

    public void getCroppedImageAsync() {
        runCrop(null);
    }

    /** Crops, writes the result as JPEG to {@code saveUri} and reports it to the listener. */
    public void saveCroppedImageAsync(Uri saveUri) {
        if (saveUri == null) {
            throw new IllegalArgumentException("saveUri must not be null");
        }
        runCrop(saveUri);
    }

    private void runCrop(final Uri saveUri) {
        final Uri originalUri = imageUri;
        new Thread(() -> {
            CropResult result;
            try {
                Bitmap cropped = crop();
                if (cropped == null) {
                    throw new IllegalStateException("No image set");
                }
                if (saveUri != null) {
                    try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                        if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                            throw new IOException("Cannot write " + saveUri);
                        }
                    }
                }
                result = new CropResult(originalUri, saveUri == null ? cropped : null, saveUri, null);
            } catch (Exception e) {
                result = new CropResult(originalUri, null, null, e);
            }
            final CropResult finalResult = result;
            post(() -> {
                if (cropImageCompleteListener != null) {
                    cropImageCompleteListener.onCropImageComplete(this, finalResult);
                }
            });
        }, "CropImageView-crop").start();
    }

    private Bitmap crop() throws IOException {
        Bitmap source = bitmap;
        if (source == null && imageUri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                source = in != null ? BitmapFactory.decodeStream(in) : null;
            }
            if (source == null) {
                throw new IOException("Cannot decode " + imageUri);
            }
        }
        if (source == null) {
            return null;
        }
        Rect rect = cropRect;
        if (rect == null) {
            return source;
        }
        Rect bounded = new Rect(rect);
        if (!bounded.intersect(0, 0, source.getWidth(), source.getHeight())) {
            throw new IllegalArgumentException("Crop rect outside the image: " + rect);
        }
        return Bitmap.createBitmap(source, bounded.left, bounded.top, bounded.width(), bounded.height());
    }
}
