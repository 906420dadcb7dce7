package me.nereo.camera.widget;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * 相机预览: a SurfaceView showing the back camera (android.hardware.Camera).
 * The camera is opened when the surface is created and released when it is destroyed; the preview
 * is turned to the screen orientation. {@link #takePicture()} delivers the JPEG to the
 * {@link OnCameraStatusListener} on the main thread; the preview is stopped by the capture
 * and restarted with {@link #start()}.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView {
    private static final String TAG = "CameraPreview";

    /** Receives the captured picture. */
    public interface OnCameraStatusListener {
        /** The JPEG bytes of the picture just taken; the preview is stopped at this point. */
        void onCameraStopped(byte[] data);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    private FocusView mFocusView;
    private OnCameraStatusListener mListener;
    private boolean mPreviewing;
    private boolean mFocusing;
    private boolean mTakingPicture;
    private boolean mLightOn;
    /** Rotation for the captured JPEG; 90 is upright for a back camera held in portrait. */
    private int mPictureRotation = 90;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(mSurfaceCallback);
    }

    public void setFocusView(FocusView focusView) {
        mFocusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        mListener = listener;
    }

    /** Takes a JPEG picture. Ignored while no preview is running or a capture is in progress. */
    public void takePicture() {
        if (mCamera == null || !mPreviewing || mTakingPicture) {
            return;
        }
        cancelFocus();
        mTakingPicture = true;
        try {
            mCamera.takePicture(null, null, mJpegCallback);
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
            mTakingPicture = false;
        }
    }

    /** (Re)starts the preview, if the camera is open. */
    public void start() {
        if (mCamera == null || mPreviewing) {
            return;
        }
        try {
            mCamera.startPreview();
            mPreviewing = true;
        } catch (RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
        }
    }

    /** Stops the preview; the camera stays open. */
    public void stop() {
        if (mCamera == null) {
            return;
        }
        cancelFocus();
        mCamera.stopPreview();
        mPreviewing = false;
    }

    /** Sets the rotation (degrees, any sign) applied to the captured JPEG. */
    public void setPictureRotation(int degrees) {
        mPictureRotation = ((degrees % 360) + 360) % 360;
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setRotation(mPictureRotation);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "setRotation failed", e);
        }
    }

    /** Starts an autofocus run and shows it on the FocusView. Ignored while focusing or not previewing. */
    public void setFocus() {
        if (mCamera == null || !mPreviewing || mFocusing || mTakingPicture) {
            return;
        }
        mFocusing = true;
        if (mFocusView != null) {
            mFocusView.startFocus();
        }
        try {
            mCamera.autoFocus(mAutoFocusCallback);
        } catch (RuntimeException e) {
            Log.e(TAG, "autoFocus failed", e);
            mAutoFocusCallback.onAutoFocus(false, mCamera);
        }
    }

    /** Turns the flash light (torch if available) on or off. Does nothing without a camera or flash. */
    public void toggleFlashLight() {
        if (mCamera == null) {
            return;
        }
        if (mLightOn) {
            turnOffFlashLight();
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null) {
                return;
            }
            if (modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else if (modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            } else {
                return;
            }
            mCamera.setParameters(parameters);
            mLightOn = true;
        } catch (RuntimeException e) {
            Log.e(TAG, "flash on failed", e);
        }
    }

    /** Turns the flash light off; safe when the camera is not open. */
    public void turnOffFlashLight() {
        if (mCamera == null || !mLightOn) {
            return;
        }
        mLightOn = false;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "flash off failed", e);
        }
    }

    private void cancelFocus() {
        if (mFocusing) {
            mCamera.cancelAutoFocus();
            mFocusing = false;
            if (mFocusView != null) {
                mFocusView.clear();
            }
        }
    }

    private final Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            mFocusing = false;
            if (mFocusView != null) {
                if (success) {
                    mFocusView.focusSuccess();
                } else {
                    mFocusView.focusFailed();
                }
            }
        }
    };

    private final Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTakingPicture = false;
                    // the capture has stopped the preview
                    mPreviewing = false;
                    if (data == null || data.length == 0) {
                        // no picture came back: keep the camera screen usable
                        start();
                    } else if (mListener != null) {
                        mListener.onCameraStopped(data);
                    }
                }
            });
        }
    };

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            openCamera(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mCamera == null || mTakingPicture) {
                return;
            }
            boolean previewing = mPreviewing;
            stop();
            configure(width, height);
            if (previewing) {
                start();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };

    private void openCamera(SurfaceHolder holder) {
        releaseCamera();
        int id = findCamera();
        if (id < 0) {
            Log.e(TAG, "no camera");
            return;
        }
        try {
            mCamera = Camera.open(id);
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            // no camera, camera in use or no permission: the screen stays black
            Log.e(TAG, "open camera failed", e);
            releaseCamera();
            return;
        }
        configure(getWidth(), getHeight());
        start();
    }

    /** The first back camera, else the first camera, -1 when there is none; its info goes to mCameraInfo. */
    private int findCamera() {
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        if (count == 0) {
            return -1;
        }
        Camera.getCameraInfo(0, mCameraInfo);
        return 0;
    }

    /** Turns the preview to the display, picks preview and picture sizes matching the view and focus mode. */
    private void configure(int width, int height) {
        try {
            int displayRotation = Surface.ROTATION_0;
            if (getContext() instanceof Activity) {
                displayRotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
            }
            int degrees = displayRotation * 90;
            int orientation = mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (mCameraInfo.orientation + degrees) % 360) % 360
                    : (mCameraInfo.orientation - degrees + 360) % 360;
            mCamera.setDisplayOrientation(orientation);

            Camera.Parameters parameters = mCamera.getParameters();
            // camera sizes are landscape: compare long side / short side
            float ratio = width > 0 && height > 0
                    ? (float) Math.max(width, height) / Math.min(width, height) : 4f / 3f;
            Camera.Size preview = chooseSize(parameters.getSupportedPreviewSizes(), ratio);
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
                ratio = (float) preview.width / preview.height;
            }
            Camera.Size picture = chooseSize(parameters.getSupportedPictureSizes(), ratio);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            parameters.setRotation(mPictureRotation);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "configure camera failed", e);
        }
    }

    /** The largest size whose long/short ratio is within 0.1 of the given one; else the largest size. */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, float ratio) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            long area = (long) size.width * size.height;
            if (largest == null || area > (long) largest.width * largest.height) {
                largest = size;
            }
            float r = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(r - ratio) <= 0.1f && (best == null || area > (long) best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    private void releaseCamera() {
        if (mCamera == null) {
            return;
        }
        cancelFocus();
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        mPreviewing = false;
        mFocusing = false;
        mTakingPicture = false;
        mLightOn = false;
    }
}
