/*
 * Runs a full-screen camera screen that captures a photo or takes images picked from an album, and
 * optionally lets the user crop one in an embedded uCrop gesture view before returning file paths
 * to the caller. onCreate reads the intent extras and builds the crop view. The shutter button
 * calls takePhoto, and the preview then calls back into onCameraStopped with the JPEG bytes. That
 * method saves the bytes to the temporary directory and either returns the path or loads it into
 * the crop view. In crop mode a second press of the same button runs startCropper, which saves the
 * crop and finishes. The isCropperLayoutShowing flag is shared by the click, sensor and layout
 * methods and decides what each button does.
 */
package me.nereo.camera;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import me.nereo.camera.widget.CameraPreview;
import me.nereo.camera.widget.FocusView;
import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.utils.FileUtil;

import net.ralrivel.aedu.utils.LogUtils;

/**
 * 相机preview及一部分相关操作
 */
@SuppressLint("NewApi")
public class CameraCropActivity extends AppCompatActivity implements CameraPreview.OnCameraStatusListener, SensorEventListener, View.OnClickListener {
	private static final String TAG = "CameraActivity";

	public static final String EXTRA_RESULT = "EXTRA_RESULT";

	/**
	 * Request code that onActivityResult matches to recognise the album picker's reply.
	 */
	private static final int REQ_CAMERA_SELECT_IMAGE_FROM_ALBUM = 25457;

	private SensorManager mSensorManager;
	private Sensor mAccel;
	/**
	 * Previous accelerometer reading, used to measure movement between events; mInitialized copies
	 * the first event in so its deltas are zero.
	 */
	private float mLastX = 0, mLastY = 0, mLastZ = 0;
	private boolean mInitialized = false;


	// 通过Intent传递的压缩参数
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
	public static final int DEFAULT_COMPRESS_QUALITY = 90;
	/**
	 * Format and quality used for the cropped output; processOptions overrides both from the
	 * intent.
	 */
	private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
	private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;


	CameraPreview mCameraPreviewCp;

	FocusView mFocusViewPv;

	RelativeLayout mTakePhotoLayoutRl;

	RelativeLayout mUCropViewContainer;

	LinearLayout mCropperLayoutLl;

	ImageView mToggleFlashLightIv;

	TextView mMessageTv;

	ImageView mCloseScreenIv;

	ImageView mTakePictureOrConfirmCropIv;

	ImageView mSelectFromAlbumIv;

	View mBottomPanelRl;

	public final static Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; // 外部存储
	/**
	 * Temporary directory path with a trailing slash, where captured photos and crop targets are
	 * written; set in onCreate.
	 */
	public String tmpDir;

	private UCropView uCropView;
	private GestureCropImageView mGestureCropImageView;
	private OverlayView mOverlayView;

	/**
	 * True from showCropperLayout until showTakePhotoLayout; while set, the buttons confirm or
	 * cancel the crop and sensor events only keep the icons upright.
	 */
	private boolean isCropperLayoutShowing = false;

	/**
	 * Defaults that onCreate replaces with intent extras; multiSelectNumLimit is read only when
	 * multi-selection is requested.
	 */
	private boolean showCloseButton = true;
	private boolean showAlbumButton = true;
	private boolean isCropMode = true;
	private boolean selectMulti = false;
	private int multiSelectNumLimit = 9;


	/**
	 * Each call inflates a fresh UCropView and removes the previous one, so no zoom, rotation or
	 * image carries over between loads; crop options are re-applied because the new views start
	 * with library defaults.
	 */
	private UCropView initCropView(){
		if (uCropView != null) {
			mUCropViewContainer.removeAllViewsInLayout();
		}

		uCropView = (UCropView) LayoutInflater.from(this).inflate(R.layout.mis_layout_camera_crop_view, null);
		mUCropViewContainer.addView(uCropView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mGestureCropImageView = uCropView.getCropImageView();
		mOverlayView = uCropView.getOverlayView();

		processOptions(getIntent());
		return uCropView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Full-screen is requested before setContentView so the first layout pass already lacks
		// the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mis_activity_camera_crop);
		ButterKnife.bind(this);
		initView();
		// Must run after initView, because it adds the crop view to mUCropViewContainer.
		initCropView();

		String message = getIntent().getStringExtra("EXTRA_TIP");
		if (message == null) {
			message = "";
		}
		mMessageTv.setText(message);

		showCloseButton = getIntent().getBooleanExtra("EXTRA_SHOW_CLOSE_BUTTON", showCloseButton);
		showAlbumButton = getIntent().getBooleanExtra("EXTRA_SHOW_ALBUM_BUTTON", showAlbumButton);
		isCropMode = getIntent().getBooleanExtra("EXTRA_IS_CROP_MODE", isCropMode);
		selectMulti = getIntent().getBooleanExtra("extra_select_from_album_multi", false);
		if (selectMulti) {
			multiSelectNumLimit = getIntent().getIntExtra("extra_multi_select_num_limit", 9);
		}

		mCloseScreenIv.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
		mSelectFromAlbumIv.setVisibility(showAlbumButton ? View.VISIBLE : View.GONE);

		// Kept for insertImage, which writes its path into the media row when set.
		outputUri = getIntent().getParcelableExtra("EXTRA_OUTPUT");
		tmpDir = FileUtil.getTemporaryDir(this).getPath() + "/";
		mGestureCropImageView.setTransformImageListener(mImageListener);

		// The focus view comes from the layout and is given to the preview so focus feedback can
		// be drawn.
		mCameraPreviewCp.setFocusView((FocusView) findViewById(R.id.pv_camera_focus_view));
		mCameraPreviewCp.setOnCameraStatusListener(this);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mAccel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	private void initView(){
		mCameraPreviewCp = (CameraPreview) findViewById(R.id.cp_camera_preview);
		mFocusViewPv = (FocusView) findViewById(R.id.pv_camera_focus_view);
		mTakePhotoLayoutRl = (RelativeLayout) findViewById(R.id.rl_camera_take_photo_layout);
		mUCropViewContainer = (RelativeLayout) findViewById(R.id.ucv_camera_crop_view_container);
		mCropperLayoutLl = (LinearLayout) findViewById(R.id.ll_camera_cropper_layout);
		mToggleFlashLightIv = (ImageView)findViewById(R.id.iv_camera_toggle_splash_light);
		mMessageTv = (TextView)findViewById(R.id.tv_camera_message);
		mCloseScreenIv = (ImageView)findViewById(R.id.iv_camera_close_screen);
		mTakePictureOrConfirmCropIv = (ImageView)findViewById(R.id.iv_camera_take_picture_or_confirm_crop);
		mSelectFromAlbumIv = (ImageView)findViewById(R.id.iv_camera_select_from_album);
		mBottomPanelRl = findViewById(R.id.rl_camera_bottom_panel);

		mToggleFlashLightIv.setOnClickListener(this);
		mCloseScreenIv.setOnClickListener(this);
		mTakePictureOrConfirmCropIv.setOnClickListener(this);
		mSelectFromAlbumIv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The accelerometer is listened to only while resumed; onPause unregisters it and switches
		// off the flash.
		mSensorManager.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
		// 关闭闪光灯
		mCameraPreviewCp.turnOffFlashLight();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops any image-to-bounds animation still running on the crop view.
		if (mGestureCropImageView != null) {
			mGestureCropImageView.cancelAllAnimations();
		}
	}

	/**
	 * Applies uCrop-style intent extras to the current crop and overlay views, falling back to
	 * resource defaults for colours and stroke widths.
	 */
	private void processOptions(@NonNull Intent intent) {
		// Compress quality
		String compressionFormatName = intent.getStringExtra("com.yalantis.ucrop.CompressionFormatName");
		Bitmap.CompressFormat compressFormat = null;
		if (!TextUtils.isEmpty(compressionFormatName)) {
			// valueOf accepts only exact enum names such as "JPEG" or "PNG"; any other non-empty
			// name throws.
			compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
		}
		mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

		mCompressQuality = intent.getIntExtra("com.yalantis.ucrop.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

		// Crop image view options
		mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.yalantis.ucrop.MaxBitmapSize", 0));
		mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.yalantis.ucrop.MaxScaleMultiplier", 10.0f));
		mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.yalantis.ucrop.ImageToCropBoundsAnimDuration",
				500));

		// Overlay view options
		mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.yalantis.ucrop.FreeStyleCrop", true));

		mOverlayView.setDimmedColor(intent.getIntExtra("com.yalantis.ucrop.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
		mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.yalantis.ucrop.CircleDimmedLayer", false));

		mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropFrame", true));
		mOverlayView.setCropFrameColor(intent.getIntExtra("com.yalantis.ucrop.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
		mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropFrameStrokeWidth",
				getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));

		mOverlayView.setShowCropGrid(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropGrid", true));
		mOverlayView.setCropGridRowCount(intent.getIntExtra("com.yalantis.ucrop.CropGridRowCount", 2));
		mOverlayView.setCropGridColumnCount(intent.getIntExtra("com.yalantis.ucrop.CropGridColumnCount", 2));
		mOverlayView.setCropGridColor(intent.getIntExtra("com.yalantis.ucrop.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
		mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropGridStrokeWidth",
				getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

		// Aspect ratio options
		float aspectRatioX = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0f);
		float aspectRatioY = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0f);
		int aspectRatioSelectedByDefault = intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
		ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.yalantis.ucrop.AspectRatioOptions");

		// An explicit ratio wins, for example X 16 and Y 9 gives 16 / 9 ≈ 1.78. Otherwise the
		// preset at the default index is used if that index is below the list size, and failing
		// both the ratio is set to 0f.
		if (aspectRatioX > 0 && aspectRatioY > 0) {
			mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
		} else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size()) {
			mGestureCropImageView.setTargetAspectRatio(
					aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX() / aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioY());
		} else {
			mGestureCropImageView.setTargetAspectRatio(0f);
		}

		// Result bitmap max size options
		int maxSizeX = intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0);
		int maxSizeY = intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0);

		// Output size caps are applied only when both are positive; otherwise none are set.
		if (maxSizeX > 0 && maxSizeY > 0) {
			mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
			mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
		}
	}

	/**
	 * Returns the resulting image paths to the caller and finishes.
	 *
	 * @param result - ArrayList<String> of the result
	 */
	protected void setResultOk(ArrayList<String> result) {
		// A null or empty list still returns RESULT_OK, but without EXTRA_RESULT, so callers must
		// allow for the extra being absent.
		final Intent intent = new Intent();
		if (result != null && result.size() > 0){
			intent.putExtra(EXTRA_RESULT, result);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Prints the stack trace of the error.
	 *
	 * @param result - Throwable containing the error
	 */
	protected void setResultError(Throwable result) {
		// Only logs the error; no result is set and the activity stays open.
		ThrowableExtension.printStackTrace(result);
	}


	/**
	 * Of these callbacks, only load failure is acted on.
	 */
	private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
		@Override
		public void onRotate(float currentAngle) {

		}

		@Override
		public void onScale(float currentScale) {

		}

		@Override
		public void onLoadComplete() {
		}

		@Override
		public void onLoadFailure(@NonNull Exception e) {
			setResultError(e);
		}

	};

	public void takePhoto(View v) {
		if (mCameraPreviewCp != null) {
			mCameraPreviewCp.takePicture();
		}
	}

	/**
	 * Blocks repeated crop requests while one is running; both callbacks clear it, and on success
	 * setResultOk has already called finish first.
	 */
	boolean isCropping = false;
	public void startCropper(View view) {
		if (isCropping) {
			return;
		}
		isCropping = true;
		mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {
			@Override
			public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
				ArrayList<String> files = new ArrayList<>();
				files.add(resultUri.getPath());
				setResultOk(files);
				isCropping = false;
			}

			@Override
			public void onCropFailure(@NonNull Throwable t) {
				Log.e("CameraCropActivity", Log.getStackTraceString(t));
				setResultError(t);
				isCropping = false;
			}
		});
	}

	/**
	 * 加载图片到CropLayout中
	 * 将 uri 和 outputUri 传入
	 */
	private void loadImage(Uri sourceUri, Uri outputUri) throws Exception {
		// Rebuilds the crop view before loading, and a null source leaves that view empty.
		initCropView();
		if (sourceUri != null) {
			mGestureCropImageView.setImageUri(sourceUri, outputUri);
		}
	}

	private Uri outputUri;

	@Override
	public void onCameraStopped(byte[] data) {
		LogUtils.d("==onCameraStopped==" + data.length);
		Bitmap bitmap  = BitmapFactory.decodeByteArray(data, 0, data.length);
		long dateTaken = System.currentTimeMillis();
		String filename = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString() + ".jpg";

		try {
			File f = new File( tmpDir , filename);
			if(f.exists() == true) {
				f.delete();
			}
			f.createNewFile();
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			bitmap.recycle();

			Uri uriSrc = Uri.fromFile( f );

			// 通知系统媒体库扫描新图片
			try {
				Intent mediaScanIntent = new Intent ( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(uriSrc);
				sendBroadcast(mediaScanIntent);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace( e );
				try{
					sendBroadcast(new Intent( Intent.ACTION_MEDIA_MOUNTED , uriSrc));
				} catch (Exception e2) {
					ThrowableExtension.printStackTrace( e2 );
					try {
						MediaStore.Images.Media.insertImage(getContentResolver() , f.getPath() , f.getName() , "TEMP_IMAGE_" + System.currentTimeMillis());
					} catch (Exception e3) {
						ThrowableExtension.printStackTrace( e3 );
					}
				}
			}

			// The crop target sits beside the capture as "<time>_crop.jpg". If loading fails it is
			// only logged, and the crop layout is shown anyway.
			if (isCropMode) {
				try {
					String filenameCropped = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString() + "_crop.jpg";
					File f2 = new File(tmpDir, filenameCropped);

					if (f2.exists() == false) {
						f2.createNewFile();
					}

					Uri uriSrcCropped = Uri.fromFile(f2);
					loadImage(uriSrc, uriSrcCropped);
				} catch (Exception e) {
					LogUtils.e(e.getMessage());
				}
				showCropperLayout();
			} else {
				// Without crop mode the saved photo's absolute path is returned at once.
				ArrayList<String> files = new ArrayList<>();
				files.add(f.getAbsolutePath());
				setResultOk(files);
			}

		} catch (Exception e ) {
			// A failure while writing the photo is only logged and no result is set.
			ThrowableExtension.printStackTrace( e );
		}
	}


	/**
	 * Reads the DATA column of the first row for the URI; the query must return a cursor with at
	 * least one row.
	 */
	public static String getFilePathFromContentUri(Uri contentUri,
												   ContentResolver contentResolver) {
		String filePath;
		String[] filePathColumn = {MediaStore.MediaColumns.DATA};

		Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
		cursor.moveToFirst();
		int column_index = cursor.getColumnIndex(filePathColumn[0]);
		filePath = cursor.getString(column_index);
		cursor.close();
		return filePath;
	}

	/**
	 * Writes either the bitmap, as a quality-100 JPEG, or the raw bytes into directory + filename,
	 * creating the directory if needed, and then inserts a media row. DATA comes from outputUri
	 * when set: a file URI's own path, otherwise a content query. The new row's URI replaces
	 * outputUri, or null on failure. Close errors on the stream are ignored.
	 */
	private Uri insertImage(ContentResolver cr, String name, long dateTaken, String directory,
							String filename, Bitmap source, byte[] jpegData) {

		OutputStream outputStream = null;
		String filePath = directory + filename;
		if(outputUri!=null){
			if("file".equals(outputUri.getScheme())){
				filePath = outputUri.getPath();
			}else{
				filePath = getFilePathFromContentUri(outputUri, cr);
			}
		}
		try {
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(directory, filename);
			if(!file.exists()){
				file.createNewFile();
			}
			if (file.exists()) {
				outputStream = new FileOutputStream( file );
				if (source != null) {
					source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				} else {
					outputStream.write(jpegData);
				}
			}

			ContentValues values = new ContentValues(7);
			values.put(MediaStore.Images.Media.TITLE, name);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
			values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.ImageColumns.DATA, filePath);

			outputUri = cr.insert(IMAGE_URI, values);

			return outputUri;

		} catch (Exception ex) {
			LogUtils.e(ex.getMessage());
			return outputUri = null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable t) {
				}
			}
		}
	}

	private void saveFileToUri(Uri uri) {
	}

	// 裁剪界面变成拍照界面
	private void showTakePhotoLayout() {
		mMessageTv.setVisibility(View.VISIBLE);
		mTakePhotoLayoutRl.setVisibility(View.VISIBLE);
		mCropperLayoutLl.setVisibility(View.GONE);
		mTakePictureOrConfirmCropIv.setImageResource(R.mipmap.mis_ic_camera_take_photo);
		isCropperLayoutShowing = false;
		mCameraPreviewCp.start();
	}

	// 拍照界面变成裁剪界面
	private void showCropperLayout() {
		// Icons may have been left rotated by the sensor handler, so they are set back to 0 before
		// the crop screen appears.
		resetButtons();
		mMessageTv.setVisibility(View.GONE);
		mTakePhotoLayoutRl.setVisibility(View.GONE);
		mCropperLayoutLl.setVisibility(View.VISIBLE);
		mTakePictureOrConfirmCropIv.setImageResource(R.mipmap.mis_ic_camera_ok);
		mCameraPreviewCp.stop();
		isCropperLayoutShowing = true;
	}

	private void resetButtons(){
		mCloseScreenIv.setRotation(0);
		mTakePictureOrConfirmCropIv.setRotation(0);
		mSelectFromAlbumIv.setRotation(0);
		mToggleFlashLightIv.setRotation(0);
	}

	/**
	 * Last orientation bucket and icon angle. Statuses are always ±1, so the first sensor event
	 * never matches these zeros and sets an initial rotation.
	 */
	int lastStatus = 0;
	int lastXStatus = 0;
	int lastYStatus = 0;
	int lastRotation = 0;

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (isCropperLayoutShowing) {
			resetButtons();
			return;
		}

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		if (!mInitialized) {
			mLastX = x;
			mLastY = y;
			mLastZ = z;
			mInitialized = true;
		}

		float deltaX = Math.abs(mLastX - x);
		float deltaY = Math.abs(mLastY - y);
		float deltaZ = Math.abs(mLastZ - z);

		// Readings are truncated toward zero. For example, x 9.6 and y 0.3 give xint 9 and yint 0,
		// so status is 1, xstatus is 1, rotation is 90 and the picture rotation is 0. Upright, y ≈
		// 9.8 gives rotation 0 and a picture rotation of 90.
		int xint = Float.valueOf(x).intValue();
		int yint = Float.valueOf(y).intValue();

		int status = Math.abs(xint) > Math.abs(yint) ? 1 : -1;
		int xstatus = xint > 0 ? 1 : -1;
		int ystatus = yint > 0 ? 1 : -1;
		int rotation = 90;
		// Icons and the picture rotation change only when the dominant axis or a sign changes, not
		// on every event.
		if (lastStatus != status || lastXStatus != xstatus || lastYStatus != ystatus) {
			if (status > 0) { // x轴方向
				rotation = xstatus > 0 ? 90 : 270;
			} else {
				rotation = ystatus > 0 ? 0 : 180;
			}
			mCameraPreviewCp.setPictureRotation(90 - rotation);

			if (lastRotation != rotation) {
				int from = lastRotation;
				int to = rotation;
				// 0 与 270 之间按最短方向旋转
				if (Math.abs(lastRotation - rotation) == 270) {
					if (from == 0) {
						from = 0;
						to = -90;
					} else {
						from = 270;
						to = 360;
					}
				}

				ObjectAnimator imageOa1 = ObjectAnimator.ofFloat(mCloseScreenIv, "rotation", from, to);
				ObjectAnimator imageOa2 = ObjectAnimator.ofFloat(mTakePictureOrConfirmCropIv, "rotation", from, to);
				ObjectAnimator imageOa3 = ObjectAnimator.ofFloat(mSelectFromAlbumIv, "rotation", from, to);
				ObjectAnimator imageOa4 = ObjectAnimator.ofFloat(mToggleFlashLightIv, "rotation", from, to);
				// All four icons turn together over 500 ms.
				int duration = 500;
				imageOa1.setDuration(duration);
				imageOa2.setDuration(duration);
				imageOa3.setDuration(duration);
				imageOa4.setDuration(duration);

				imageOa1.start();
				imageOa2.start();
				imageOa3.start();
				imageOa4.start();
			}
			lastStatus = status;
			lastXStatus = xstatus;
			lastYStatus = ystatus;
			lastRotation = rotation;
		}

		// Movement
		if (deltaX > 0.8 || deltaY > 0.8 || deltaZ > 0.8) {
			mCameraPreviewCp.setFocus();
		}

		mLastX = x;
		mLastY = y;
		mLastZ = z;

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onClick(View v) {
		// The close and main buttons have two meanings. In the crop layout, close goes back to
		// capture and the main button confirms the crop; otherwise close leaves the screen and the
		// main button takes a picture.
		if (v.getId() == R.id.iv_camera_toggle_splash_light) {
			mCameraPreviewCp.toggleFlashLight();
		} else if (v.getId() == R.id.iv_camera_close_screen) {
			if (isCropperLayoutShowing) {
				showTakePhotoLayout();
			} else {
				onBackPressed();
			}
		} else if (v.getId() == R.id.iv_camera_take_picture_or_confirm_crop) {
			if (isCropperLayoutShowing) {
				startCropper(v);
			} else {
				takePhoto(v);
			}
		} else if (v.getId() == R.id.iv_camera_select_from_album) {
			// Opens the album picker with its camera entry hidden, allowing up to
			// multiSelectNumLimit images in multi mode.
			if (selectMulti) {
				MultiImageSelector.create().multi().count(multiSelectNumLimit).showCamera(false).start(this, REQ_CAMERA_SELECT_IMAGE_FROM_ALBUM);
			} else {
				MultiImageSelector.create().single().showCamera(false).start(this, REQ_CAMERA_SELECT_IMAGE_FROM_ALBUM);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CAMERA_SELECT_IMAGE_FROM_ALBUM) {
			if (resultCode == RESULT_OK) {
				// 获取返回的图片列表
				ArrayList<String> paths = MultiImageSelector.getResult(data);
				if (!isCropMode) {
					setResultOk(paths);
					return;
				}

				if ( paths != null && paths.size() == 1) {
					try {

						File f = new File( paths.get(0));

						Uri uriSrc = Uri.fromFile( f );
						StringBuilder sb = new StringBuilder(f.getName());
						sb.insert(sb.lastIndexOf("."), "_crop_" + System.currentTimeMillis());
						Uri uriSrcCropped = Uri.fromFile(new File(tmpDir, sb.toString()));
						loadImage(uriSrc, uriSrcCropped);

						showCropperLayout();
						return;

					} catch (Exception e) {
						LogUtils.e(e.getMessage());
						ThrowableExtension.printStackTrace( e );
					}
				}
			}
			// Reached when the picker was cancelled, when more or fewer than one path came back in
			// crop mode, or when loading threw. A name without a dot makes the insert throw, which
			// also ends up here.
			Toast.makeText(CameraCropActivity.this, "未选择图片", Toast.LENGTH_SHORT).show();
		}
	}
}
