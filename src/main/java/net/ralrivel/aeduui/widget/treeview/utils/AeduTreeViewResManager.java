/*
 * Loads test data from the app's assets and resources. loadDataRes builds an asset path under
 * textRes/ with a .txt suffix and hands it to loadPropertyData. loadPropertyData reads the asset
 * as UTF-8 one character at a time, splits at '\n' and keeps trimmed lines that are not blank and
 * do not start with '#'. getCourseNodeDataVo takes the first string of the coursenodedata array
 * resource, flattens its whitespace, parses it with org.json and maps the result to
 * TreeViewTestCourseNodeEntity through AeduGsonUtils.
 */
package net.ralrivel.aeduui.widget.treeview.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.ralrivel.aedu.utils.AeduGsonUtils;
import net.ralrivel.aeduui.R;
import net.ralrivel.aeduui.widget.treeview.entity.TreeViewTestCourseNodeEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源加载管理类
 *
 */
public class AeduTreeViewResManager {
    private static final String TAG = "=AeduTreeViewResManager=";
    //txt文件所在的文件夹
    public static final String TEXTS_DIR = "textRes/";
    //存放图片的文件夹文件
    public static final String IMAGES_DIR = "images_dir";
    //txt格式文件的后缀
    private static final String TEXT_FILE_FORMAT = ".txt";
    //图片格式文件的后缀
    private static final String IMAGE_FILE_FORMAT = ".png";
    //加载的路径
    private static String filePath = "";

    /**
     * 读取课程的数据 for test
     *
     * @param context
     * @param resName
     * @return
     */
    public static ArrayList<String> loadDataRes(Context context, String resName) {
        //课程数据的路径
        filePath = TEXTS_DIR;
        // For example, resName "course" reads the asset "textRes/course.txt". The static filePath
        // is overwritten on every call.
        return (loadPropertyData(context, filePath + resName + TEXT_FILE_FORMAT));
    }

    /**
     * 读取assets中的属性文件，返回去除空行和#注释行后的各行
     *
     * @param context
     * @param fileName
     * @return
     */
    public static ArrayList<String> loadPropertyData(Context context, String fileName) {
        // The result is never null. If an IOException occurs, the lines collected before it are
        // returned, which may be none.
        ArrayList<String> list = new ArrayList<String>();
        InputStream is = null;
        InputStreamReader isr = null;
        try {
            //去拿assets文件
            is = context.getResources().getAssets().open(fileName);
            //加载流文件
            isr = new InputStreamReader(is, "UTF-8");
            //读取流
            int ch = 0;
            StringBuffer lineBuffer = new StringBuffer();
            // The outer loop ends once the inner loop has seen -1. A last line with no trailing
            // '\n' is still trimmed and kept.
            while (ch != -1) {
                // The buffer is cleared at the start of each line, so characters never carry over
                // from the previous line.
                lineBuffer.delete(0, lineBuffer.length());
                while (true) {
                    //读取数据
                    ch = isr.read();
                    //-1代表流读完
                    if (ch != -1) {
                        if (ch != '\n') {//未到行尾则将读取到的字符存入lineBuffer
                            lineBuffer.append((char) ch);
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }

                String line = lineBuffer.toString();
                //去除首尾空白
                line = line.trim();
                //去除空行和行首#号的字符,主要是保留数据的正确性
                if (line.length() != 0 && !line.startsWith("#")) {
                    list.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "=read property file is failed=" + e.getMessage());
        } finally {
            try {
                if (is !=  null) {
                    is.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "read property file IO close is failed" + e.getMessage());
            }
        }
        return list;
    }

    /**
     * 获取课程树数据
     *
     * @param context
     * @return
     */
    public static TreeViewTestCourseNodeEntity getCourseNodeDataVo(Context context) {
        Resources res = context.getResources();
        // Only element 0 of the array is used. An empty array throws
        // ArrayIndexOutOfBoundsException.
        String[] coursenodedata = res.getStringArray(R.array.coursenodedata);

        // Tabs and line breaks become spaces; spaces stay, between JSON tokens and inside values.
        String courseNodeJson = coursenodedata[0].trim().replace('\t', ' ').replace('\r', ' ')
                .replace('\n', ' ');

        for (int i = 0; i < courseNodeJson.length(); i++) {
            Log.e("char", i + "===" + courseNodeJson.charAt(i));
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(courseNodeJson);
            // These lookups only check that status, data and message exist with the right types,
            // and their values are discarded. A missing key throws, but jsonObject is already set
            // by then, so the object is still converted below.
            jsonObject.getInt("status");
            jsonObject.getString("data");
            jsonObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Text that is no JSON object gives null.
        return AeduGsonUtils.fromJson(jsonObject == null ? null : jsonObject.toString(),
                TreeViewTestCourseNodeEntity.class);
    }
}
