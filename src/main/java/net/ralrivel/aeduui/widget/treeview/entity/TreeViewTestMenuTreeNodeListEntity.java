/*
 * One course node of the test data. Like the knowledge point it nests through children and names
 * its parent by parentId. Unlike that type, isParent is text, so callers must compare strings
 * instead of reading a boolean.
 */
package net.ralrivel.aeduui.widget.treeview.entity;

import java.util.List;

/**
 * 课程树测试数据：课程下的节点，id 长度 9/11/13/15/17 对应第一至第五级
 */
public class TreeViewTestMenuTreeNodeListEntity {
    private String id;
    private String name;
    /** "true" / "false" **/
    private String isParent;
    private String parentId;
    private List<TreeViewTestMenuTreeNodeListEntity> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsParent() {
        return isParent;
    }

    public String getParentId() {
        return parentId;
    }

    public List<TreeViewTestMenuTreeNodeListEntity> getChildren() {
        return children;
    }
}
