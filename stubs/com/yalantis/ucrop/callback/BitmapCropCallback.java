/*
 * Small replacement of uCrop's BitmapCropCallback (uCrop >= 2.2.1 is not served here): the answer of
 * GestureCropImageView.cropAndSaveImage, always called on the main thread.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;
import android.support.annotation.NonNull;

public interface BitmapCropCallback {

    /**
     * The crop was written to {@code resultUri} (the output Uri given to setImageUri). The offsets and the
     * size are in pixels of the loaded image, scaled down by the max result size if one was set.
     */
    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);
}
