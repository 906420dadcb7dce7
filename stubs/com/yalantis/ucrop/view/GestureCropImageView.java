/*
 * Small replacement of uCrop's GestureCropImageView (uCrop >= 2.2.1 is not served here): no gestures.
 * The crop frame is the largest centred rectangle of the target aspect ratio in the view; the loaded image
 * zooms (animated) until it covers the frame, so the frame shows the centred region that is cropped.
 */
package com.yalantis.ucrop.view;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {

    private final RectF mCropRect = new RectF();
    private final float mFramePadding;
    private OverlayView mOverlayView;
    private ValueAnimator mWrapAnimator;
    private long mWrapAnimDuration = 500;
    /** Width / height of the crop; 0 means the loaded image's own ratio. */
    private float mTargetAspectRatio;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;

    GestureCropImageView(Context context) {
        super(context);
        mFramePadding = 16 * getResources().getDisplayMetrics().density;
    }

    /** The overlay that draws the crop frame; set by UCropView. */
    void setOverlayView(OverlayView overlayView) {
        mOverlayView = overlayView;
    }

    /** Ends the zoom-into-frame animation at once, leaving the image covering the frame. */
    public void cancelAllAnimations() {
        if (mWrapAnimator != null) {
            mWrapAnimator.end();
        }
    }

    /** This replacement has no zoom gesture: the image always sits at the scale that covers the frame. */
    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
    }

    /** Duration of the zoom of a newly loaded image into the crop frame. */
    public void setImageToWrapCropBoundsAnimDuration(long imageToWrapCropBoundsAnimDuration) {
        mWrapAnimDuration = imageToWrapCropBoundsAnimDuration;
    }

    /** Width / height of the crop; 0 uses the image's own ratio (the whole image). */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        updateCropBounds(false);
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    /**
     * Crops the centred region of the target ratio from the loaded image, scales it down to the max result
     * size, writes it to the output Uri in the background and answers on the main thread.
     */
    public void cropAndSaveImage(@NonNull final Bitmap.CompressFormat compressFormat, final int compressQuality,
                                 @NonNull final BitmapCropCallback cropCallback) {
        final Bitmap bitmap = mBitmap;
        final Uri output = mImageOutputUri;
        if (bitmap == null || output == null) {
            final Exception e = new IllegalStateException(bitmap == null ? "No image loaded" : "No output Uri");
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cropCallback.onCropFailure(e);
                }
            });
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = cropRatio();
        final int cropWidth = (float) width / height > ratio ? Math.max(1, Math.round(height * ratio)) : width;
        final int cropHeight = (float) width / height > ratio ? height : Math.max(1, Math.round(width / ratio));
        final int offsetX = (width - cropWidth) / 2;
        final int offsetY = (height - cropHeight) / 2;
        float scale = 1f;
        if (mMaxResultImageSizeX > 0) {
            scale = Math.min(scale, (float) mMaxResultImageSizeX / cropWidth);
        }
        if (mMaxResultImageSizeY > 0) {
            scale = Math.min(scale, (float) mMaxResultImageSizeY / cropHeight);
        }
        final float resultScale = scale;
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                Bitmap cropped = null;
                try {
                    Matrix matrix = new Matrix();
                    matrix.setScale(resultScale, resultScale);
                    cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, cropWidth, cropHeight, matrix, true);
                    try (OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                            ? new FileOutputStream(output.getPath()) : resolver.openOutputStream(output)) {
                        if (out == null) {
                            throw new IOException("Cannot write " + output);
                        }
                        if (!cropped.compress(compressFormat, compressQuality, out)) {
                            throw new IOException("Cannot compress to " + compressFormat);
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    error = e;
                }
                final Throwable failure = error;
                final int resultWidth = cropped == null ? 0 : cropped.getWidth();
                final int resultHeight = cropped == null ? 0 : cropped.getHeight();
                if (cropped != null && cropped != bitmap) {
                    cropped.recycle();
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            cropCallback.onCropFailure(failure);
                        } else {
                            cropCallback.onBitmapCropped(output, Math.round(offsetX * resultScale),
                                    Math.round(offsetY * resultScale), resultWidth, resultHeight);
                        }
                    }
                });
            }
        }, "ucrop-crop").start();
    }

    @Override
    protected void onImageLoaded() {
        updateCropBounds(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropBounds(false);
    }

    private float cropRatio() {
        if (mTargetAspectRatio > 0) {
            return mTargetAspectRatio;
        }
        return mBitmap == null ? 0 : (float) mBitmap.getWidth() / mBitmap.getHeight();
    }

    /** Places the crop frame, hands it to the overlay and fits the image to it (zooming in if animated). */
    private void updateCropBounds(boolean animate) {
        float ratio = cropRatio();
        float width = getWidth() - 2 * mFramePadding;
        float height = getHeight() - 2 * mFramePadding;
        if (ratio <= 0 || width <= 0 || height <= 0) {
            mCropRect.setEmpty();
        } else {
            float frameWidth = width / height > ratio ? height * ratio : width;
            float frameHeight = width / height > ratio ? height : width / ratio;
            mCropRect.set((getWidth() - frameWidth) / 2f, (getHeight() - frameHeight) / 2f,
                    (getWidth() + frameWidth) / 2f, (getHeight() + frameHeight) / 2f);
        }
        if (mOverlayView != null) {
            mOverlayView.setCropRect(mCropRect);
        }
        if (mWrapAnimator != null) {
            mWrapAnimator.cancel();
            mWrapAnimator = null;
        }
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        float coverScale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        float fitScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        if (!animate || mWrapAnimDuration <= 0) {
            setImageScale(coverScale);
            return;
        }
        mWrapAnimator = ValueAnimator.ofFloat(fitScale, coverScale);
        mWrapAnimator.setDuration(mWrapAnimDuration);
        mWrapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setImageScale((Float) animation.getAnimatedValue());
            }
        });
        mWrapAnimator.start();
    }
}
