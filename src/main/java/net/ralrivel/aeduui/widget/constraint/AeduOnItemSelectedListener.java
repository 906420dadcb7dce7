/*
 * Receives the position whose selection state changed in an AeduConstraintGridView.
 */
package net.ralrivel.aeduui.widget.constraint;

/**
 * 条目选中状态改变监听，选中和取消选中都会回调
 */
public interface AeduOnItemSelectedListener {

    void onItemSelected(AeduConstraintGridView parent, int position);
}
