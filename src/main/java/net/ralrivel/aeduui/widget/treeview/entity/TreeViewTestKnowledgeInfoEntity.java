/*
 * One knowledge point of the test data, readable only through getters. children holds more points
 * of this same type, so the tree nests to any depth, while parentId names the parent by id.
 * isParent is a real boolean here.
 */
package net.ralrivel.aeduui.widget.treeview.entity;

import java.util.List;

/**
 * 知识树测试数据：一个知识点，id 长度 7/10/13/16/19/22 对应第一至第六级
 */
public class TreeViewTestKnowledgeInfoEntity {
    private String id;
    private String name;
    private boolean isParent;
    private String parentId;
    private List<TreeViewTestKnowledgeInfoEntity> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isParent() {
        return isParent;
    }

    public String getParentId() {
        return parentId;
    }

    public List<TreeViewTestKnowledgeInfoEntity> getChildren() {
        return children;
    }
}
