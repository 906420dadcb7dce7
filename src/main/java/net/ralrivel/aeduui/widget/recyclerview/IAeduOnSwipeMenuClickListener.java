package net.ralrivel.aeduui.widget.recyclerview;

import android.view.View;

/**
 * 侧滑菜单项点击监听
 */
public interface IAeduOnSwipeMenuClickListener {

    /**
     * @param position  条目下标
     * @param menuIndex 菜单项在 MenuCreator 中的下标
     */
    void onClick(View v, int position, int menuIndex);
}
