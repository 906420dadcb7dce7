/*
 * Flattens a course tree or a knowledge tree into one list in pre-order: each entry is followed at
 * once by all of its descendants, recursively. Top-level entries become level-1 rows with no
 * parent and start expanded. Nested entries start collapsed, take their level from the length of
 * their ID string and copy their parent ID. The last entry in each sibling list is flagged with
 * setLastElementOfSection. Both public methods return null instead of an empty list when the
 * top-level list is null or empty. The recursive helpers return null for an empty child list, and
 * callers skip that null.
 */
package net.ralrivel.aeduui.widget.treeview.utils;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aeduui.widget.treeview.dict.AeduTreeViewNodeEnum;
import net.ralrivel.aeduui.widget.treeview.entity.AeduTreeViewElement;
import net.ralrivel.aeduui.widget.treeview.entity.TreeViewTestCourseNodeEntity;
import net.ralrivel.aeduui.widget.treeview.entity.TreeViewTestKnowledgeEntity;
import net.ralrivel.aeduui.widget.treeview.entity.TreeViewTestKnowledgeInfoEntity;
import net.ralrivel.aeduui.widget.treeview.entity.TreeViewTestMenuTreeNodeListEntity;
import net.ralrivel.aeduui.widget.treeview.entity.TreeViewTestPersonalTopicPOTreeEntity;

/**
 * 课程树形列表信息管理类
 */
public class AeduTreeViewElementParser {
    private static final String TAG = "=AeduTreeViewElementParser=";

    /**
     * 获得课程树节点数据列表
     *
     * @return 课程树节点数据列表
     */
    public static List<AeduTreeViewElement> getCourseTreeNodeElements(TreeViewTestCourseNodeEntity testCourseNodeEntity) {
        // The list is created up front but replaced with null further down when there are no
        // courses, so callers must check for null rather than for an empty list.
        List<AeduTreeViewElement> list = new ArrayList<AeduTreeViewElement>();
        //获取课程树节点列表
        List<TreeViewTestPersonalTopicPOTreeEntity> courses = testCourseNodeEntity.getPersonalTopicPOTree();
        //课程树节点列表不为空，则将数据转换成树形列表需要的数据结构
        if (courses != null && courses.size() != 0) {
            for (TreeViewTestPersonalTopicPOTreeEntity course : courses) {
                AeduTreeViewElement element = new AeduTreeViewElement();
                // A course row takes its ID from the course code, not from a node ID, and its
                // title from the course name.
                element.setId(course.getCourseCode());
                element.setLevel(1);
                element.setTitle(course.getCourseName());
                // Course rows always start expanded and are always marked as having children,
                // whatever the data says.
                element.setExpanded(true);
                element.setHasChild(true);
                // A top-level row has no parent, so its parent ID is null.
                element.setHasParent(false);
                element.setParentId(null);
                list.add(element);
                // 递归解析下级课程树节点数据结构列表
                List<AeduTreeViewElement> aeduTreeViewElementList = personalTopicPOTreeParser(course
                        .getTreeViewTestMenuTreeNodeListEntity());
                if (aeduTreeViewElementList != null) {
                    list.addAll(aeduTreeViewElementList);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 课程树节点转换
     *
     * @param nodes 课程树节点列表
     * @return 转换后的节点列表
     */
    private static List<AeduTreeViewElement> personalTopicPOTreeParser(List<TreeViewTestMenuTreeNodeListEntity> nodes) {
        // The list is allocated only for a non-empty input. An empty or null list of nodes gives
        // null, which the caller skips.
        List<AeduTreeViewElement> list;
        // 解析下级课程树列表数据
        if (nodes != null && nodes.size() != 0) {
            list = new ArrayList<AeduTreeViewElement>();
            int elementNum = nodes.size();
            for (int i = 0; i < elementNum; i++) {
                AeduTreeViewElement element = new AeduTreeViewElement();
                element.setId(nodes.get(i).getId());
                element.setTitle(nodes.get(i).getName());
                // Nodes below the top start collapsed, unlike the expanded course rows.
                element.setExpanded(false);
                if (Boolean.valueOf(nodes.get(i).getIsParent())) {
                    element.setHasChild(true);
                } else {
                    element.setHasChild(false);
                }
                element.setHasParent(true);
                element.setParentId(nodes.get(i).getParentId());
                //获取节点ID的长度，判断节点的层级结构
                switch (nodes.get(i).getId().length()) {
                    case 9:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_ONE.getVal());
                        break;
                    case 11:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_TWO.getVal());
                        break;
                    case 13:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_THREE.getVal());
                        break;
                    case 15:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_FOUR.getVal());
                        break;
                    case 17:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_FIVE.getVal());
                        break;
                    default:
                        break;
                }

                //判断是否为该节点的最后一个课程列表元素
                if(i == elementNum - 1){
                    element.setLastElementOfSection(true);
                }


                list.add(element);
                // 递归解析下级课程树列表数据
                List<AeduTreeViewElement> aeduTreeViewElementList = personalTopicPOTreeParser(nodes.get(i)
                        .getChildren());
                if (aeduTreeViewElementList != null) {
                    list.addAll(aeduTreeViewElementList);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 获得知识树节点数据列表
     *
     * @return 知识树节点数据列表
     */
    public static List<AeduTreeViewElement> getKnowledgeTreeNodeElements(TreeViewTestKnowledgeEntity testKnowledgeEntity) {
        // Unlike course rows, a top-level knowledge row takes hasChild from the source's isParent
        // flag, so a knowledge entry with no children shows as a leaf.
        List<AeduTreeViewElement> list = new ArrayList<AeduTreeViewElement>();
        //取知识树数据
        List<TreeViewTestKnowledgeInfoEntity> knowledgeList = testKnowledgeEntity.getKnowledgeList();
        //知识树列表不为空，则将数据转换成树形列表需要的数据结构
        if (knowledgeList != null && knowledgeList.size() != 0) {
            for (TreeViewTestKnowledgeInfoEntity knowledge : knowledgeList) {
                AeduTreeViewElement element = new AeduTreeViewElement();
                element.setId(knowledge.getId());
                element.setLevel(1);
                element.setTitle(knowledge.getName());
                element.setExpanded(true);
                element.setHasChild(knowledge.isParent());
                element.setHasParent(false);
                element.setParentId(null);
                list.add(element);
                // 递归解析下级知识树列表数据
                List<AeduTreeViewElement> aeduTreeViewElementList = knowledgeTreeParser(knowledge
                        .getChildren());
                if (aeduTreeViewElementList != null) {
                    list.addAll(aeduTreeViewElementList);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 知识树节点转换
     *
     * @param nodes 知识树节点列表
     * @return 转换后的节点列表
     */
    private static List<AeduTreeViewElement> knowledgeTreeParser(List<TreeViewTestKnowledgeInfoEntity> nodes) {
        // This list is replaced with null when nodes is null or empty, so the caller sees the same
        // null-for-empty result as with courses.
        List<AeduTreeViewElement> list = new ArrayList<AeduTreeViewElement>();
        // 解析下级知识树列表数据
        if (nodes != null && nodes.size() != 0) {
            int elementNum = nodes.size();
            for (int i = 0; i < elementNum; i++) {
                AeduTreeViewElement element = new AeduTreeViewElement();
                element.setId(nodes.get(i).getId());
                //获取节点ID的长度，判断节点的层级结构
                switch (nodes.get(i).getId().length()) {
                    case 7:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_ONE.getVal());
                        break;
                    case 10:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_TWO.getVal());
                        break;
                    case 13:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_THREE.getVal());
                        break;
                    case 16:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_FOUR.getVal());
                        break;
                    case 19:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_FIVE.getVal());
                        break;
                    case 22:
                        element.setLevel(AeduTreeViewNodeEnum.TREE_NODE_SIX.getVal());
                        break;
                    default:
                        break;
                }
                element.setTitle(nodes.get(i).getName());
                element.setExpanded(false);
                if (nodes.get(i).isParent()) {
                    element.setHasChild(true);
                } else {
                    element.setHasChild(false);
                }
                element.setHasParent(true);
                element.setParentId(nodes.get(i).getParentId());

                //判断是否为该节点的最后一个知识树列表元素
                if(i == elementNum - 1){
                    element.setLastElementOfSection(true);
                }

                list.add(element);
                // 递归解析下级知识树列表数据
                List<AeduTreeViewElement> aeduTreeViewElementList = knowledgeTreeParser(nodes.get(i)
                        .getChildren());
                if (aeduTreeViewElementList != null) {
                    list.addAll(aeduTreeViewElementList);
                }
            }
        } else {
            list = null;
        }
        return list;
    }
}
