/*
 * Each constant wraps a fixed int that getVal returns. TREE_NODE_ONE gives 2, and each following
 * constant adds one, so the values run from 2 to 7.
 */
package net.ralrivel.aeduui.widget.treeview.dict;

/**
 * 树节点层级。顶层行的层级为 1，其下各级依次为 2..7（深度 + 1），层级也决定缩进。
 */
public enum AeduTreeViewNodeEnum {
    TREE_NODE_ONE(2),
    TREE_NODE_TWO(3),
    TREE_NODE_THREE(4),
    TREE_NODE_FOUR(5),
    TREE_NODE_FIVE(6),
    TREE_NODE_SIX(7);

    private final int val;

    AeduTreeViewNodeEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
