/*
 * A mutable node of the tree list, filled in through its setters. The adapter reads level for the
 * indent, title for the row text, hasChild and expanded to pick the fold icon, and checked to pick
 * the check image. A node names its parent by parentId rather than by holding a reference to it.
 */
package net.ralrivel.aeduui.widget.treeview.entity;

/**
 * 树形列表的一个节点
 */
public class AeduTreeViewElement {
    /** 节点id **/
    private String id;
    /** 父节点id，顶层节点为 null **/
    private String parentId;
    /** 层级，顶层为 1 **/
    private int level;
    /** 标题 **/
    private String title;
    /** true：已展开，子节点显示在其下方 **/
    private boolean expanded;
    /** 是否有子节点 **/
    private boolean hasChild;
    /** 是否有父节点 **/
    private boolean hasParent;
    /** 是否选中 **/
    private boolean checked;
    /** 是否为所在父节点的最后一个子节点 **/
    private boolean lastElementOfSection;

    /**
     * After this constructor every field keeps its Java default: null ids and title, level 0, and
     * all flags false.
     */
    public AeduTreeViewElement() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The adapter treats only level 1 as a top row. Every other value, including the default 0,
     * gets the deeper layout. The indent grows by 14 * ceil(density) px per level, so level 2 at
     * density 2 gives 56 px.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setHasParent(boolean hasParent) {
        this.hasParent = hasParent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isLastElementOfSection() {
        return lastElementOfSection;
    }

    public void setLastElementOfSection(boolean lastElementOfSection) {
        this.lastElementOfSection = lastElementOfSection;
    }
}
