package net.ralrivel.aeduui.widget.recyclerview;

import android.view.View;

/**
 * 侧滑菜单项长按监听
 */
public interface IAeduOnSwipeMenuLongClickListener {

    /**
     * @param position  条目下标
     * @param menuIndex 菜单项在 MenuCreator 中的下标
     * @return true：已消费该长按
     */
    boolean onLongClick(View v, int position, int menuIndex);
}
