package net.ralrivel.aeduui.widget.timepickerdialog.Listener;

import net.ralrivel.aeduui.widget.timepickerdialog.view.AeduWheelView;

/**
 * 滚轮当前条目改变监听
 */
public interface AeduOnWheelChangedListener {

    /**
     * 当前条目改变时回调，无论来自 setCurrentItem 还是用户滚动
     *
     * @param wheel    滚轮
     * @param oldValue 原下标
     * @param newValue 新下标
     */
    void onChanged(AeduWheelView wheel, int oldValue, int newValue);
}
