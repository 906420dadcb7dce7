package net.ralrivel.aeduui.widget.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.aeduui.R;

/**
 * AEDU自定义Toast的封装类
 */
public class AeduCustomToast { 
	/**
	 * Single shared instance: every makeText overload reuses it while it exists, and only cancel()
	 * sets it back to null so the next call builds a new one.
	 */
	private static AeduCustomToast mAeduCustomToast = null;
	
	private static ImageView mCloseIv;

	private static ImageView mIconIv;

	private static TextView mMsg1Tv;

	private static TextView mMsg2Tv;

	private static View mCustomToastView;

	private static View mRootView;

	private static WindowManager mWindowManager;

	private static WindowManager.LayoutParams params;

	private static MyHandler mHandler;

	/**
	 * Display duration in milliseconds. It is set only in the constructor, so later makeText calls
	 * keep the duration of the first call until cancel() clears the instance.
	 */
	private double time = LENGTH_SHORT;

	private final static int MESSAGE_WHAT = 0;

	/**
	 * when time is 2000
	 */
	public final static double LENGTH_SHORT = 2000;

	/**
	 * when time is 3500
	 */
	public final static double LENGTH_LONG = 3500;
	
	/**
	 * 构造方法
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param msg2 CharSequence
	 * @param time double
	 * @param iconResId int
	 * @param closeIconResId int
	 */
	private AeduCustomToast(Context context, CharSequence msg1,
			CharSequence msg2, double time, int iconResId,
			int closeIconResId) {
		// The value is cast to long when scheduling, so 2000.9 becomes a 2000 ms delay.
		this.time = time;
		// Each new toast takes the window manager of its own context, whose window lends the
		// toast's window its token.
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mRootView = customView(context, msg1, msg2, iconResId,closeIconResId);
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param time double
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, double time) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1, null,
					time, -1, -1);
		} else {
			// The instance already exists: only the content is rebuilt, and the time argument of
			// this call is not applied.
			mRootView = customView(context, msg1, null, -1, -1);
		}
		// Layout params are rebuilt after every makeText call, so any earlier setGravity() is
		// lost. Call setGravity() after makeText().
		setLayoutParams(-1);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param msg2 CharSequence
	 * @param time double
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, CharSequence msg2, double time) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1,
					msg2, time, -1, -1);
		} else {
			mRootView = customView(context, msg1, msg2, -1, -1);
		}
		setLayoutParams(-1);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param time double
	 * @param iconResId int
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, double time, int iconResId) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1, null,
					time, iconResId, -1);
		} else {
			mRootView = customView(context, msg1, null, iconResId, -1);
		}
		setLayoutParams(-1);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param msg2 CharSequence
	 * @param time double
	 * @param iconResId int
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, CharSequence msg2, double time,
			int iconResId) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1,
					msg2, time, iconResId, -1);
		} else {
			mRootView = customView(context, msg1, msg2, iconResId, -1);
		}
		setLayoutParams(-1);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param closeIconResId int
	 * @param time double
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, int closeIconResId, double time) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1, null,
					time, -1, closeIconResId);
		} else {
			mRootView = customView(context, msg1, null, -1, closeIconResId);
		}
		setLayoutParams(-1);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param msg2 CharSequence
	 * @param closeIconResId int
	 * @param time double
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, CharSequence msg2, int closeIconResId,
			double time) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1,
					msg2, time, -1, closeIconResId);
		} else {
			mRootView = customView(context, msg1, msg2, -1, closeIconResId);
		}
		setLayoutParams(-1);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param time double
	 * @param iconResId int
	 * @param closeIconResId int
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, double time, int iconResId, int closeIconResId) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1, null,
					time, iconResId, closeIconResId);
		} else {
			mRootView = customView(context, msg1, null, iconResId, closeIconResId);
		}
		setLayoutParams(-1);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param msg2 CharSequence
	 * @param time double
	 * @param iconResId int
	 * @param closeIconResId int
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, CharSequence msg2, double time,
			int iconResId, int closeIconResId) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1,
					msg2, time, iconResId, closeIconResId);
		} else {
			mRootView = customView(context, msg1, msg2, iconResId, closeIconResId);
		}
		setLayoutParams(-1);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param time double
	 * @param iconResId int
	 * @param closeIconResId int
	 * @param animAeduStyleRes int
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, double time, int iconResId,
			int closeIconResId, int animAeduStyleRes) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1, null,
					time, iconResId, closeIconResId);
		} else {
			mRootView = customView(context, msg1, null, iconResId, closeIconResId);
		}
		setLayoutParams(animAeduStyleRes);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param msg2 CharSequence
	 * @param time double
	 * @param iconResId int
	 * @param closeIconResId int
	 * @param animAeduStyleRes int
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeText(Context context,
			CharSequence msg1, CharSequence msg2, double time,
			int iconResId, int closeIconResId, int animAeduStyleRes) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1, msg2,
					time, iconResId, closeIconResId);
		} else {
			mRootView = customView(context, msg1, msg2, iconResId, closeIconResId);
		}
		setLayoutParams(animAeduStyleRes);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param time double
	 * @param animAeduStyleRes int
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeTextAndAnim(Context context,
			CharSequence msg1, double time, int animAeduStyleRes) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1, null,
					time, -1, -1);
		} else {
			mRootView = customView(context, msg1, null, -1, -1);
		}
		setLayoutParams(animAeduStyleRes);
		return mAeduCustomToast;
	}
	
	/**
	 * makeText
	 * @param context Context
	 * @param msg1 CharSequence
	 * @param msg2 CharSequence
	 * @param time double
	 * @param animAeduStyleRes int
	 * @return AeduCustomToast
	 */
	public static AeduCustomToast makeTextAndAnim(Context context,
			CharSequence msg1, CharSequence msg2, double time,
			int animAeduStyleRes) {
		if (mAeduCustomToast == null) {
			mAeduCustomToast = new AeduCustomToast(context, msg1, msg2,
					time, -1, -1);
		} else {
			mRootView = customView(context, msg1, msg2, -1, -1);
		}
		setLayoutParams(animAeduStyleRes);
		return mAeduCustomToast;
	}

	/**
	 * 初始化布局参数
	 * 
	 * @param animAeduStyleRes
	 *            AEDU系统动画资源文件
	 */
	private static void setLayoutParams(int animAeduStyleRes) {
		// A new params object each time, so nothing carries over from the previous toast.
		params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.format = PixelFormat.TRANSLUCENT; // 设置整个背景透明
		// -1 is passed by the overloads that take no animation style.
		params.windowAnimations = animAeduStyleRes; // 设置动画
		// An application window: the window manager of an activity context gives it that
		// activity's token, as current Android requires; an app may not add a toast-type window.
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

		// NOT_TOUCHABLE lets touches go to the windows behind this full-screen overlay, and
		// NOT_FOCUSABLE leaves key input with the app.
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕常亮
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // 不接收触摸事件
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不可聚焦

		params.gravity = Gravity.CENTER;

		// With CENTER gravity, a negative y moves the view up from the center, here by 20 pixels.
		params.y = -20;
		params.x = 0;
	}

	/**
	 * 自定义视图
	 * 
	 * @param context
	 *            上下文
	 * @param msg1
	 *            消息内容1
	 * @param msg2
	 *            消息内容2
	 * @param iconResId
	 *            头像资源文件ID
	 * @param closeIconResId
	 *            灰色叉号图标资源文件ID
	 * @return 自定义视图
	 */
	private static View customView(Context context, CharSequence msg1,
			CharSequence msg2, int iconResId, int closeIconResId) {
		// The layout is inflated once and reused until cancel() sets it to null. The field lookups
		// below run on every call.
		if (mCustomToastView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			mCustomToastView = inflater.inflate(
					R.layout.aedu_ui_widget_custom_toast, null);
		}
		mMsg1Tv = (TextView) mCustomToastView
				.findViewById(R.id.tv_aedu_ui_widget_custom_toast_msg1);
		mMsg2Tv = (TextView) mCustomToastView
				.findViewById(R.id.tv_aedu_ui_widget_custom_toast_msg2);
		mIconIv = (ImageView) mCustomToastView
				.findViewById(R.id.iv_aedu_ui_widget_custom_toast_icon);
		mCloseIv = (ImageView) mCustomToastView
				.findViewById(R.id.iv_aedu_ui_widget_custom_toast_close_btn);

		// An empty msg1 leaves the text view unchanged, so it still shows whatever text the reused
		// view had before.
		if (!TextUtils.isEmpty(msg1)) {
			mMsg1Tv.setVisibility(View.VISIBLE);
			mMsg1Tv.setText(msg1);
		}

		// Unlike msg1, an empty msg2 hides its line completely.
		if (!TextUtils.isEmpty(msg2)) {
			mMsg2Tv.setVisibility(View.VISIBLE);
			mMsg2Tv.setText(msg2);
		} else {
			mMsg2Tv.setVisibility(View.GONE);
		}

		// -1 is the marker for "use the default image". Any other value is treated as a drawable
		// resource id.
		if (iconResId != -1) {
			mIconIv.setImageResource(iconResId);
		} else {
			mIconIv.setImageResource(R.mipmap.aedu_ui_widget_custom_toast_icon_default_face_img);
		}

		if (closeIconResId != -1) {
			mCloseIv.setImageResource(closeIconResId);
		} else {
			mCloseIv.setImageResource(R.mipmap.aedu_ui_widget_custom_toast_close_default_img);
		}

		return mCustomToastView;
	}

	/**
	 * 该方法慎用
	 * 
	 * @param view
	 *            传入要展示的视图
	 * @return 封装的类
	 */
	public static AeduCustomToast setView(View view) {
		// Only the displayed root is replaced. The next makeText call sets it back to the inflated
		// layout. Returns null if no makeText call has run yet.
		mRootView = view;
		return mAeduCustomToast;
	}

	/**
	 * 获取自定义的视图
	 * 
	 * @return 自定义视图展示的内容
	 */
	public static View getView() {
		return mRootView;
	}

	/**
	 * 设置消息内容1
	 * 
	 * @param message
	 *            消息内容
	 */
	private static void setMsg1(CharSequence message) {
		if (!TextUtils.isEmpty(message)) {
			mMsg1Tv.setText(message);
		}
	}

	/**
	 * 设置消息内容2
	 * 
	 * @param message
	 *            消息内容
	 */
	private static void setMsg2(CharSequence message) {
		if (!TextUtils.isEmpty(message)) {
			mMsg2Tv.setText(message);
		}
	}

	/**
	 * 设置消息显示的位置
	 * 
	 * @param gravity
	 *            获得相应方向的枚举值
	 * @param xOffset
	 *            横坐标偏移量
	 * @param yOffset
	 *            纵坐标偏移量
	 * @return 返回封装的类
	 */
	public static AeduCustomToast setGravity(int gravity, int xOffset,
			int yOffset) {
		// Changes the params that the next show() uses. A makeText call made afterwards replaces
		// them.
		params.gravity = gravity;
		params.x = xOffset;
		params.y = yOffset;
		return mAeduCustomToast;
	}

	/**
	 * 设置关闭按钮的可见属性
	 * 
	 * @param visibility
	 *            可见性：INVISIBLE GONE VISIBLE
	 * @return 返回封装的类
	 */
	public static AeduCustomToast setCloseBtnVisibility(int visibility) {
		// Requires a prior makeText call, which sets mCloseIv. The visibility stays on the reused
		// view until cancel() releases it.
		mCloseIv.setVisibility(visibility);
		return mAeduCustomToast;
	}

	/**
	 * 显示的方法
	 */
	public void show() {
		// A non-null handler means a toast is already on screen, so a second show() is ignored
		// until cancel() clears it.
		if (mHandler == null) {
			// The no-argument Handler binds to the calling thread's Looper, so show() must run on
			// a thread that has one, normally the main thread.
			mHandler = new MyHandler();
			mWindowManager.addView(mRootView, params);
			// Message 0 makes MyHandler call cancel() after the delay, e.g. 3500 ms for
			// LENGTH_LONG.
			mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, (long) time);
		}
	}

	/**
	 * 添加关闭按钮的监听事件
	 * 
	 * @param cancelListener
	 *            灰色叉的监听器
	 * @return 返回封装的类
	 */
	public static AeduCustomToast setCancelListener(final View.OnClickListener cancelListener) {
		// A tap on the close button calls the listener, then cancel() removes the view and clears
		// every static view reference.
		if (mCloseIv != null) {
			mCloseIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelListener.onClick(v);
					cancel();
				}
			});
		}
		return mAeduCustomToast;
	}

	/** 从屏幕中移除 */
	private static void cancel() {
		// Expects mRootView to be currently attached to mWindowManager.
		mWindowManager.removeView(mRootView);
		// Everything except the window manager and params is cleared, so the next makeText
		// inflates a new layout and creates a new instance.
		mRootView = null;
		mAeduCustomToast = null;
		mHandler.removeMessages(MESSAGE_WHAT);
		mHandler = null;
		mCustomToastView = null;

		mMsg1Tv = null;
		mMsg2Tv = null;
		mIconIv = null;
		mCloseIv = null;

	}

	/**
	 * 处理事件的类
	 */
	private class MyHandler extends Handler {

		/**
		 * Only MESSAGE_WHAT is acted on. Other codes are ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_WHAT:
				cancel();
				break;

			default:
				break;
			}
		}
	}
}
