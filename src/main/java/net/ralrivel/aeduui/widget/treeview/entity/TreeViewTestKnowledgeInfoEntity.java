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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<TreeViewTestKnowledgeInfoEntity> getChildren() {
        return children;
    }

    public void setChildren(List<TreeViewTestKnowledgeInfoEntity> children) {
        this.children = children;
    }
}
