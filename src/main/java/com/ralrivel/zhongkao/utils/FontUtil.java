/*
 * Keeps a process-wide map of Typefaces loaded from an asset folder, keyed by file name, and
 * applies them to TextViews. loadFromAssets must run before apply, since apply only sets a
 * typeface the map already holds and otherwise leaves the view's typeface unchanged.
 */
package com.ralrivel.zhongkao.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrivel.zhongkao.R;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.ralrivel.aedu.utils.LogUtils;

public class FontUtil {

	private final static Map<String, Typeface> typeFaces = new ConcurrentHashMap<String, Typeface>();

	public static void loadFromAssets(Context context, String dir) throws IOException {
		AssetManager manager = context.getApplicationContext().getAssets();
		String[] fontNames = manager.list(dir);

		// Entries are keyed by the bare file name without the folder, so a name loaded again, even
		// from another folder, replaces the earlier typeface.
		for (String name : fontNames) {
			Typeface tf = Typeface.createFromAsset(manager, dir + "/" + name);
			if(tf == null) {
                LogUtils.e("Typeface create failue:" + dir + "/" + name);
			}
			else {
                typeFaces.put(name, tf);
            }
		}
	}

	public static Typeface getTypeFace(String name) {
		return typeFaces.containsKey(name) ? typeFaces.get(name) : null;
	}

	public static void apply(TextView tv, AttributeSet attrs) {
		String defaultTextTypeFace = tv.getResources().getString(R.string.default_text_type_face);
		if (attrs != null) {
            // The view's textTypeFace attribute names the font. When it is missing or empty, the
            // default_text_type_face string resource is used, the same name chosen when attrs is
            // null.
            TypedArray ta = tv.getContext().obtainStyledAttributes(attrs, new int[]{R.attr.textTypeFace});
            String typeFaceName = ta.getString(0);
            if (TextUtils.isEmpty(typeFaceName)) {
                typeFaceName = defaultTextTypeFace;
            }

            Typeface tf = getTypeFace(typeFaceName);
            if (tf != null) {
                tv.setTypeface(tf);
            }

            ta.recycle();
		}
		else {
		    Typeface tf = getTypeFace(defaultTextTypeFace);
            if (tf != null) {
                tv.setTypeface(tf);
            }
		}
	}

}
