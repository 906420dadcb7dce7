/*
 * Subclasses supply the background painting and the layout handling. The package-private
 * constructor means only classes in this package can extend the model.
 */
package net.ralrivel.aeduui.widget.roundcorner;

import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角模型基类：宿主视图组在自己的 onLayout 中调用 {@link #onLayout}，在绘制子视图之前调用
 * {@link #draw}，由模型在宿主的整个尺寸上绘制背景。
 */
abstract class AeduAbstractUIViewGroupRoundModel {

    AeduAbstractUIViewGroupRoundModel(View target, AttributeSet attrs) {
    }

    /**
     * 绘制背景，宿主在绘制子视图之前调用
     */
    public abstract void draw(Canvas canvas);

    /**
     * 宿主布局改变时调用
     */
    public abstract void onLayout(boolean changed, int left, int top, int right, int bottom);
}
