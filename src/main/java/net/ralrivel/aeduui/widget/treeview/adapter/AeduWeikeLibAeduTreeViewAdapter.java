/*
 * Renders each visible row of the tree list, with one style for level-1 rows and another for
 * deeper rows. Each row's data is read by position from the inherited currentElements list.
 * Inflated views are reused through a ViewHolder kept in the view's tag. A tap on a row calls
 * showOrHideSections if the row has children, or singleSelect if it does not. The right-hand
 * container reacts only for rows without children, and both handlers run while holding the lock on
 * treeElements.
 */
package net.ralrivel.aeduui.widget.treeview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.aeduui.R;
import net.ralrivel.aeduui.widget.treeview.entity.AeduTreeViewElement;

public class AeduWeikeLibAeduTreeViewAdapter extends AeduTreeViewAdapter {

    /**
     * 屏幕像素密度
     */
    private float density;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 布局填充对象
     */
    private LayoutInflater inflater;
    /**
     * TAG
     */
    private String TAG = "AeduWeikeLibAeduTreeViewAdapter";
    /**
     * 列表项视图持有者
     */
    class ViewHolder {
        // 项布局容器
        LinearLayout itemContainer;
        // 图标图片
        ImageView icon;
        // 标题
        TextView title;
        // 点击图标容器
        LinearLayout clickContainer;
        // 点击图标图片
        ImageView arrow;
        //分割线
        LinearLayout divider_line;
    }

    /**
     * 初始化树列表视图适配器
     * @param treeElements
     */
    public AeduWeikeLibAeduTreeViewAdapter(Context context, List<AeduTreeViewElement> treeElements) {
        // The base adapter keeps the element list. The inflater stays null until getView first
        // needs to inflate a row.
        super(treeElements);
        // 保留上下文对象
        this.context = context;
        // 获取屏幕像素密度
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A recycled view keeps whatever the previous row set on it. Each branch below therefore
        // sets icon size, image, arrow visibility, text size and divider margins again, for both
        // kinds of row.
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            viewHolder = new ViewHolder();
            // Passing the parent with false gives the row layout params from the parent without
            // attaching it; the list attaches the returned view itself.
            convertView = inflater.inflate(R.layout.aedu_ui_widget_treeview_item_weikelib, parent, false);
            // 容器
            viewHolder.itemContainer = (LinearLayout) convertView.findViewById(R.id.ll_item_weikelib_treeview_container);
            // 各种图标
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_weikelib_treeview_icon);
            // 课程名称
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_weikelib_treeview_title);
            // 点击图片容器
            viewHolder.clickContainer = (LinearLayout) convertView.findViewById(R.id.ll_item_weikelib_treeview_check_container);
            // 点击图片
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.iv_item_weikelib_treeview_click_img);
            //分割线
            viewHolder.divider_line = (LinearLayout) convertView.findViewById(R.id.common_divider_line);

            //存储
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置分割线的背景颜色
        viewHolder.divider_line.setBackgroundColor(context.getResources().getColor(R.color.common_divide_line_color));

        // 课程名称
        viewHolder.title.setText(currentElements.get(position).getTitle());
        // item 项容器
        viewHolder.itemContainer.setPadding((int)Math.ceil(density) * 14 * currentElements.get(position).getLevel(), 0, 0, 0);

        //生成主节点的View
        if(currentElements.get(position).getLevel() == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            // On a density-2.0 screen the top-level icon is 38 px square.
            layoutParams.width = (int) (Math.ceil(density) * 19);
            layoutParams.height = (int) (Math.ceil(density) * 19);
            viewHolder.icon.setLayoutParams(layoutParams);

            // 展开图标
            if(currentElements.get(position).isExpanded()){
                viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_close_tree_view);
            }else{
                viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_expand_tree_view);
            }

            //课程名称及课程是颗子节点（无法预览，无任何下级显示）
            if(!currentElements.get(position).isHasChild()) {
                viewHolder.icon.setImageResource(R.drawable.aedu_ui_widget_blue_circle);
                viewHolder.arrow.setVisibility(View.VISIBLE);
                viewHolder.arrow.setImageResource(R.mipmap.aedu_ui_treeview_arrow_right_grey);
            }
            else{
                // INVISIBLE hides the arrow but, unlike GONE, keeps its space, so titles line up
                // whether or not the arrow is shown.
                viewHolder.arrow.setVisibility(View.INVISIBLE);
            }

            //设置课程名称字体大小
            viewHolder.title.setTextSize(17);

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewHolder.divider_line.getLayoutParams();
            // The margins are reset to zero because a recycled view may still carry the indented
            // divider of a deeper row.
            linearParams.setMargins(0,0,0,0);
            viewHolder.divider_line.setLayoutParams(linearParams);

        }
        //生成子节点点View
        else{
            // Deeper rows always get a 15-unit icon. The two branches below differ only in the
            // image and in whether the arrow is shown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            if(!currentElements.get(position).isHasChild())
            {
                layoutParams.width = (int) (Math.ceil(density) * 15);
                layoutParams.height = (int) (Math.ceil(density) * 15);
                viewHolder.icon.setLayoutParams(layoutParams);
                viewHolder.icon.setImageResource(R.drawable.aedu_ui_widget_blue_circle);

                //设置分割线的显示位置
                layoutParams = (LinearLayout.LayoutParams)viewHolder.divider_line.getLayoutParams();
                // The divider starts one indent step past the row's own padding and past the icon:
                // ceil(density) * 14 * (level + 1) + ceil(density) * 15. For example, at density 2
                // and level 3 this is 2 * 14 * 4 + 30 = 142 px.
                layoutParams.setMargins(
                        (int)(Math.ceil(density) * 14 * (currentElements.get(position).getLevel()+1)) + (int) (Math.ceil(density) * 15)
                        ,0,0,0);
                viewHolder.divider_line.setLayoutParams(layoutParams);

                viewHolder.arrow.setVisibility(View.VISIBLE);
                viewHolder.arrow.setImageResource(R.mipmap.aedu_ui_treeview_arrow_right_grey);
            }
            else {
                layoutParams.width = (int) (Math.ceil(density) * 15);
                layoutParams.height = (int) (Math.ceil(density) * 15);
                viewHolder.icon.setLayoutParams(layoutParams);

                //设置分割线的显示位置
                layoutParams = (LinearLayout.LayoutParams)viewHolder.divider_line.getLayoutParams();
                // This uses the same divider offset as for rows without children, so dividers at
                // one depth line up whatever kind of row they belong to.
                layoutParams.setMargins(
                        (int)(Math.ceil(density) * 14 * (currentElements.get(position).getLevel()+1)) + (int) (Math.ceil(density) * 15)
                        ,0,0,0);
                viewHolder.divider_line.setLayoutParams(layoutParams);

                // 展开图标
                if (currentElements.get(position).isExpanded()) {
                    viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_close_tree_node);
                } else {
                    viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_expand_tree_node);
                }

                viewHolder.arrow.setVisibility(View.INVISIBLE);
            }

            //设居子节点名称字体大小
            viewHolder.title.setTextSize(15);
        }

        // 主体容器点击监听
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The element is looked up by the captured position at click time, inside the lock
                // on treeElements.
                synchronized (treeElements) {
                    //如果子节点有下级，则拥有展开功能
                    if(currentElements.get(position).isHasChild()) {
                        showOrHideSections(position);
                    }
                    //自定义点击事件的事件回调
                    else{
                        AeduWeikeLibAeduTreeViewAdapter.this.singleSelect(position);
                    }
                }
            }
        });

        // 点击图标容器点击事件
        viewHolder.clickContainer.setOnClickListener(new View.OnClickListener() {
            // This listener does nothing for rows that have children; for those rows expanding and
            // collapsing happen only through the row container.
            @Override
            public void onClick(View v) {
                synchronized (treeElements){
                    //自定义点击事件的事件回调
                    if(!currentElements.get(position).isHasChild()) {
                        AeduWeikeLibAeduTreeViewAdapter.this.singleSelect(position);
                    }
                }
            }
        });


        return convertView;
    }
}
