/*
 * Receives a click on an AeduSwipeRecyclerView item, with its position.
 */
package net.ralrivel.aeduui.widget.recyclerview;

import android.view.View;

/**
 * 列表条目点击监听
 */
public interface IAeduOnListItemClickListener {

    void onClick(View v, AeduSwipeRecyclerView recyclerView, int position);
}
