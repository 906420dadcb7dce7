package com.ralrivel.zhongkao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import net.ralrivel.aedu.utils.AeduAndroidUtils;

public class GetHeightByWidth {

	/**
	 * 根据控件宽度等比缩放 获取控件高度，X/Y=xwidth/yWidth
	 * 
	 * @param img
	 *            图片的资源id
	 * @return 控件高度值（单位：pix）
	 */
	public static int getViewHeight(Context context,int img) {
		int imgH, imgW, viewWidth, viewHeight;
		Bitmap bitmap = BitmapFactory.decodeResource(
				context.getResources(), img); // 获取bitmap
		imgH = bitmap.getHeight(); // 图片高度
		imgW = bitmap.getWidth(); // 图片宽度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);// 获取窗口管理器
		DisplayMetrics dm = new DisplayMetrics(); // 创建对象
		wm.getDefaultDisplay().getMetrics(dm);// 获取指标
		viewWidth = dm.widthPixels;// 获取到宽度并赋值给Viewwidth
		// Keeps the image's aspect ratio at full screen width. For example, a 1080 px screen and a
		// 600×300 image give 540. Integer division truncates.
		viewHeight = viewWidth * imgH / imgW;// Y=X*imgH/imgW
		return viewHeight;

	}

	/**
	 * 获取控件宽度（单位：像素）
	 */
	public static int getViewWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);// 获取窗口管理器
		DisplayMetrics dm = new DisplayMetrics(); // 创建对象
		wm.getDefaultDisplay().getMetrics(dm);// 获取指标
		return dm.widthPixels;// 获取到宽度并赋值给Viewwidth
	}

	/**
	 * 根据控件需求宽度，等比缩放计算出控件的高度。
	 * 
	 * @param img
	 *            图片的资源id
	 * @param viewWidth
	 *            控件的需求宽度（单位：dip）
	 * @return 控件高度值（单位：像素）
	 */
	public static int getViewHeightByWidth(Context context,int img, int viewWidth) {
		int imgH, imgW, viewHeight;
		Bitmap bitmap = BitmapFactory.decodeResource(
				context.getResources(), img); // 获取bitmap
		imgH = bitmap.getHeight(); // 图片高度
		imgW = bitmap.getWidth(); // 图片宽度
		// The dip width is converted to pixels before scaling, so the result is in pixels.
		int viewW = AeduAndroidUtils.dip2px(context, viewWidth);// 控件的宽度由dip转换为像素。
		viewHeight = viewW * imgH / imgW;// Y=X*imgH/imgW
		return viewHeight;
	}

	/**
	 * 根据控件需求高度，等比缩放计算出控件的宽度。
	 * 
	 * @param img
	 *            图片的资源id
	 * @param viewHeight
	 *            控件的需求高度（单位：dip）
	 * @return 控件宽度值（单位：像素）
	 */
	public static int getViewWidthByHeight(Context context,int img, int viewHeight) {
		int imgH, imgW, viewWidth;
		Bitmap bitmap = BitmapFactory.decodeResource(
				context.getResources(), img); // 获取bitmap
		imgH = bitmap.getHeight(); // 图片高度
		imgW = bitmap.getWidth(); // 图片宽度
		int viewH = AeduAndroidUtils.dip2px(context, viewHeight);// 控件的高度由dip转换为像素。
		// For example, 100 dip at density 2 gives 200 px. With a 600×300 image that yields 400 px.
		viewWidth = viewH * imgW / imgH;// X=Y*imgW/imgH
		return viewWidth;
	}

}
