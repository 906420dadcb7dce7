package net.ralrivel.aeduui.widget.recyclerview;

import android.view.MotionEvent;

/**
 * 一个适配器的所有侧滑菜单布局共用的状态：同一时间最多一个菜单打开。
 */
class AeduSwipeItemManager {

    /**
     * The layout whose menu is open or partly open, null when all menus are closed.
     */
    private AeduSwipeMenuLayout mOpenLayout;

    /**
     * Number of open/close animations running.
     */
    private int mAnimatingCount = 0;

    /**
     * 关闭（动画）当前打开的菜单，没有打开的菜单时不做任何事
     */
    void closeMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.smoothClose();
        }
    }

    /**
     * 是否有菜单打开或部分打开
     */
    boolean isOpen() {
        return mOpenLayout != null;
    }

    /**
     * 是否有打开/关闭动画在运行
     */
    boolean isAnimating() {
        return mAnimatingCount > 0;
    }

    /**
     * 触摸点是否落在打开的菜单可见区域内
     *
     * @param e 列表自己的触摸事件（列表坐标）
     */
    boolean isTouchOnMenu(MotionEvent e) {
        return mOpenLayout != null && mOpenLayout.isOnVisibleMenu(e.getX(), e.getY());
    }

    /**
     * Called by a layout when its menu starts to show; any other open menu is closed.
     */
    void onMenuOpening(AeduSwipeMenuLayout layout) {
        if (mOpenLayout != null && mOpenLayout != layout) {
            mOpenLayout.smoothClose();
        }
        mOpenLayout = layout;
    }

    /**
     * Called by a layout when its menu is fully closed.
     */
    void onMenuClosed(AeduSwipeMenuLayout layout) {
        if (mOpenLayout == layout) {
            mOpenLayout = null;
        }
    }

    void onAnimationStart() {
        mAnimatingCount++;
    }

    void onAnimationEnd() {
        if (mAnimatingCount > 0) {
            mAnimatingCount--;
        }
    }
}
