/*
 * Small replacement of uCrop's TransformImageView (uCrop >= 2.2.1 is not served here): loads an image Uri,
 * downsampled and turned upright (EXIF) off the UI thread, and shows it scaled about its centre.
 */
package com.yalantis.ucrop.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    /** Image events; called on the main thread. */
    public interface TransformImageListener {

        /** Not called by this replacement: it never rotates the image. */
        void onRotate(float currentAngle);

        /** The scale of the shown image changed (while it is fitted into the crop frame). */
        void onScale(float currentScale);

        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);
    }

    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected TransformImageListener mTransformImageListener;
    /** The loaded image, null until a load completed. */
    protected Bitmap mBitmap;
    protected Uri mImageOutputUri;
    private int mMaxBitmapSize;
    /** Counts setImageUri calls, so only the latest load is shown. */
    private int mLoadId;

    TransformImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        mTransformImageListener = transformImageListener;
    }

    /** Longest side of the loaded image; 0 picks the screen diagonal. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    /**
     * Loads {@code imageUri} in the background, then shows it and calls onLoadComplete (or onLoadFailure).
     * {@code outputUri} is where cropAndSaveImage writes.
     */
    public void setImageUri(@NonNull final Uri imageUri, @Nullable Uri outputUri) throws Exception {
        mImageOutputUri = outputUri;
        final int loadId = ++mLoadId;
        final int maxSize = getMaxBitmapSize();
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = decode(resolver, imageUri, maxSize);
                } catch (Exception e) {
                    error = e;
                } catch (OutOfMemoryError e) {
                    error = new IOException("Out of memory decoding " + imageUri, e);
                }
                final Bitmap loaded = bitmap;
                final Exception failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadId != mLoadId) {
                            return;
                        }
                        if (loaded != null) {
                            mBitmap = loaded;
                            setImageBitmap(loaded);
                            onImageLoaded();
                            if (mTransformImageListener != null) {
                                mTransformImageListener.onLoadComplete();
                            }
                        } else if (mTransformImageListener != null) {
                            mTransformImageListener.onLoadFailure(failure);
                        }
                    }
                });
            }
        }, "ucrop-load").start();
    }

    /** Called on the main thread once a new image is shown. */
    protected void onImageLoaded() {
    }

    /** Shows the image at {@code scale}, centred in the view. */
    protected void setImageScale(float scale) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f, (getHeight() - mBitmap.getHeight() * scale) / 2f);
        setImageMatrix(matrix);
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(scale);
        }
    }

    private int getMaxBitmapSize() {
        if (mMaxBitmapSize > 0) {
            return mMaxBitmapSize;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) Math.sqrt((double) metrics.widthPixels * metrics.widthPixels + (double) metrics.heightPixels * metrics.heightPixels);
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = open(resolver, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        int degrees = exifDegrees(uri);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /** Clockwise rotation recorded in a file's EXIF orientation; 0 for other Uris or without EXIF. */
    private static int exifDegrees(Uri uri) {
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(uri.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
