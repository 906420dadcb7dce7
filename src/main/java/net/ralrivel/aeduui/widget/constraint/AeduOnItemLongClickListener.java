package net.ralrivel.aeduui.widget.constraint;

import android.view.View;

/**
 * 条目长按监听
 */
public interface AeduOnItemLongClickListener {

    /**
     * @return true：已消费该长按
     */
    boolean onItemLongClick(AeduConstraintGridView parent, View view, int position);
}
