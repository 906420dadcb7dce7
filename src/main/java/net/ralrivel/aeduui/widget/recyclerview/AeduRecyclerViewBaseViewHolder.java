package net.ralrivel.aeduui.widget.recyclerview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * AeduSwipeAdapter 的条目视图持有者，条目视图由适配器包进侧滑菜单布局
 *
 * @param <D> 数据
 */
public abstract class AeduRecyclerViewBaseViewHolder<D> {

    public final View itemView;

    public AeduRecyclerViewBaseViewHolder(@NonNull View itemView) {
        this.itemView = itemView;
    }

    /**
     * 绑定数据
     *
     * @param position 下标
     * @param data     数据，下标超出数据范围时为 null
     */
    public abstract void update(int position, @Nullable D data);
}
