/*
 * Root of the course tree test data. Its only field is the list of courses, which the getter
 * returns as it is, or null when it was never set.
 */
package net.ralrivel.aeduui.widget.treeview.entity;

import java.util.List;

/**
 * 课程树测试数据（Gson 解析）
 */
public class TreeViewTestCourseNodeEntity {
    private List<TreeViewTestPersonalTopicPOTreeEntity> personalTopicPOTree;

    public List<TreeViewTestPersonalTopicPOTreeEntity> getPersonalTopicPOTree() {
        return personalTopicPOTree;
    }
}
