/*
 * One course of the test data: its code and name, plus the list of its nodes. Each of those nodes
 * can hold further nodes through its own children list.
 */
package net.ralrivel.aeduui.widget.treeview.entity;

import java.util.List;

/**
 * 课程树测试数据：一门课程及其节点
 */
public class TreeViewTestPersonalTopicPOTreeEntity {
    private String courseCode;
    private String courseName;
    private List<TreeViewTestMenuTreeNodeListEntity> treeViewTestMenuTreeNodeListEntity;

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<TreeViewTestMenuTreeNodeListEntity> getTreeViewTestMenuTreeNodeListEntity() {
        return treeViewTestMenuTreeNodeListEntity;
    }
}
