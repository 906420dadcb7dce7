/*
 * Root of the knowledge tree test data: one list of knowledge points, returned unchanged by the
 * single getter.
 */
package net.ralrivel.aeduui.widget.treeview.entity;

import java.util.List;

/**
 * 知识树测试数据（Gson 解析）
 */
public class TreeViewTestKnowledgeEntity {
    private List<TreeViewTestKnowledgeInfoEntity> knowledgeList;

    public List<TreeViewTestKnowledgeInfoEntity> getKnowledgeList() {
        return knowledgeList;
    }
}
