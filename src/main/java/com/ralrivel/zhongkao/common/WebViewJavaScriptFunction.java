package com.ralrivel.zhongkao.common;

/**
 * WebViewJavaScriptFunction<br>
 *
 * 适用于H5界面和Native交互的方法
 * <br>
 */
public interface WebViewJavaScriptFunction {

    /**
     * 当JavaScript方法被调用的时触发
     *
     * @param data
     *            JavaScript传递过来的数据
     */
    void onJsFunctionCalled(String data);
}
