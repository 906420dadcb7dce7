/*
 * Receives a click on one AeduConstraintGridView item with its position.
 */
package net.ralrivel.aeduui.widget.constraint;

import android.view.View;

/**
 * 条目点击监听
 */
public interface AeduOnItemClickListener {

    void onItemClick(AeduConstraintGridView parent, View view, int position);
}
