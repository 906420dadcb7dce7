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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<TreeViewTestMenuTreeNodeListEntity> getChildren() {
        return children;
    }

    public void setChildren(List<TreeViewTestMenuTreeNodeListEntity> children) {
        this.children = children;
    }
}
