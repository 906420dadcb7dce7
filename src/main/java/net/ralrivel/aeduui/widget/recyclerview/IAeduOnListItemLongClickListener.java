package net.ralrivel.aeduui.widget.recyclerview;

import android.view.View;

/**
 * 列表条目长按监听
 */
public interface IAeduOnListItemLongClickListener {

    /**
     * @return true：已消费该长按
     */
    boolean onLongClick(View v, AeduSwipeRecyclerView recyclerView, int position);
}
