/*
 * Renders each visible tree row as a section item, indenting and sizing it by its level and
 * choosing its icon and checkbox image by whether it has children, is expanded and is checked.
 * Rows come from the inherited currentElements list, so getView always reflects the base adapter's
 * current expansion state. Tapping the checkbox area of a leaf calls the inherited singleSelect,
 * and tapping a parent row calls showOrHideSections. Both change the shared lists and call
 * notifyDataSetChanged, which redraws the rows through getView again.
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

public class AeduSectionAeduTreeViewAdapter extends AeduTreeViewAdapter {

    private String TAG = "=AeduSectionAeduTreeViewAdapter=";

    private String cacheIconItemId;

    private ImageView cacheSelect;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Display density, read once in the constructor. It is always rounded up with Math.ceil before
     * use, so a 1.5 density scales sizes by 2, the same as a 2.0 density.
     */
    private float density;

    /**
     * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        LinearLayout itemContainer;
        ImageView icon;
        TextView title;
        LinearLayout selectContainer;
        ImageView select;
        LinearLayout divider_line;
    }

    public AeduSectionAeduTreeViewAdapter(Context context, List<AeduTreeViewElement> aeduTreeViewElements) {

        super(aeduTreeViewElements);
        this.context = context;

        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means the list has no row to reuse. The inflater is created on the
        // first such call and kept for later rows.
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(this.context);
            }

            viewHolder = new ViewHolder();
            // The parent is passed but the row is not attached, so the root gets the parent's
            // layout params while the list adds the returned row itself.
            convertView = inflater.inflate(R.layout.aedu_ui_widget_treeview_item_section, parent, false);
            viewHolder.itemContainer = (LinearLayout) convertView.findViewById(R.id.ll_item_weikelib_section_treeview_container);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_weikelib_section_treeview_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_weikelib_section_treeview_title);
            viewHolder.selectContainer = (LinearLayout) convertView.findViewById(R.id.iv_item_weikelib_section_treeview_check_container);
            viewHolder.select = (ImageView) convertView.findViewById(R.id.iv_item_weikelib_section_treeview_click_img);
            viewHolder.divider_line = (LinearLayout) convertView.findViewById(R.id.common_divider_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.divider_line.setBackgroundColor(this.context.getResources().getColor(R.color.common_divide_line_color));


        viewHolder.title.setText(currentElements.get(position).getTitle());

        // The indent grows with level. For level 2 at density 2.0, the left padding is 2 * 2 * 14
        // = 56 pixels, and a level 0 row gets no padding.
        viewHolder.itemContainer.setPadding(currentElements.get(position).getLevel() * (int)Math.ceil(density) * 14, 0, 0, 0);

        //以下是对icon,select,title,divider的位置和图片资源显示做不同层级的处理
        if (currentElements.get(position).getLevel() == 1) {  //处理为最外一层icon
            // Each branch below sets the icon size, select visibility, divider margin and text
            // size again, because a recycled row may still carry the settings of a row at another
            // level. Level 1 icons are 19 * ceil(density) pixels square, which is 38 at density
            // 2.0.
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            iconParams.width = (int)(19 * Math.ceil(density));
            iconParams.height = (int)(19 * Math.ceil(density));
            viewHolder.icon.setLayoutParams(iconParams);
            if (currentElements.get(position).isExpanded()) {
                viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_close_tree_view);
            } else {
                viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_expand_tree_view);
            }
            // This check runs after the expand or collapse image is chosen, so a level 1 leaf ends
            // up showing the blue circle instead.
            if (!currentElements.get(position).isHasChild()) {
                //没有孩子，显示icon
                viewHolder.icon.setImageResource(R.drawable.aedu_ui_widget_blue_circle);
                viewHolder.select.setVisibility(View.VISIBLE);
                // The checkbox image follows isChecked, which singleSelect sets on the tapped leaf
                // and clears on the previous one.
                if (currentElements.get(position).isChecked()) {
                    viewHolder.select.setImageResource(R.mipmap.aedu_ui_treeview_checked_receiver);
                } else {
                    viewHolder.select.setImageResource(R.mipmap.aedu_ui_treeview_unchecked_receiver);
                }
            } else {
                //有孩子
                viewHolder.select.setVisibility(View.INVISIBLE);
            }
            //title
            viewHolder.title.setTextSize(17);
            // Level 1 dividers span the row with no left margin.
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) viewHolder.divider_line.getLayoutParams();
            dividerParams.setMargins(0, 0, 0, 0);
            viewHolder.divider_line.setLayoutParams(dividerParams);
        } else {                                               //处理更低层级的icon
            // Every level other than 1 lands here, including any level 0 element, and uses a 15 *
            // ceil(density) icon.
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            //判断是否有孩子
            if (currentElements.get(position).isHasChild() == false) {
                //没有孩子显示外icon，select,divide,title
                iconParams.width = (int)(15 * Math.ceil(density));
                iconParams.height = (int)(15 * Math.ceil(density));
                viewHolder.icon.setLayoutParams(iconParams);
                viewHolder.icon.setImageResource(R.drawable.aedu_ui_widget_blue_circle);
                //divider
                LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) viewHolder.divider_line.getLayoutParams();
                // The divider starts past the indent and the icon. For level 2 at density 2.0, the
                // left margin is (2 + 1) * 2 * 14 + 15 * 2 = 84 + 30 = 114 pixels.
                dividerParams.setMargins((currentElements.get(position).getLevel() + 1) * (int)Math.ceil(density) * 14 + (int)((15) * Math.ceil(density)), 0, 0, 0);
                viewHolder.divider_line.setLayoutParams(dividerParams);
                viewHolder.select.setVisibility(View.VISIBLE);
                if (currentElements.get(position).isChecked()) {
                    viewHolder.select.setImageResource(R.mipmap.aedu_ui_treeview_checked_receiver);
                } else {
                    viewHolder.select.setImageResource(R.mipmap.aedu_ui_treeview_unchecked_receiver);
                }
            } else {
                //icon,divide,title
                iconParams.width = (int)(15 * Math.ceil(density));
                iconParams.height = (int)(15 * Math.ceil(density));
                viewHolder.icon.setLayoutParams(iconParams);

                LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) viewHolder.divider_line.getLayoutParams();
                // This is the same margin as for a leaf at this level, so dividers line up between
                // leaf rows and parent rows.
                dividerParams.setMargins((currentElements.get(position).getLevel() + 1) * (int)Math.ceil(density) * 14 + (int)((15) * Math.ceil(density)), 0, 0, 0);
                viewHolder.divider_line.setLayoutParams(dividerParams);

                // isExpanded true means the children are currently inserted below this row.
                if (currentElements.get(position).isExpanded() == true) {

                    viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_close_tree_node);
                } else {

                    viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_expand_tree_node);
                }
                //select
                viewHolder.select.setVisibility(View.INVISIBLE);
            }
            //title
            viewHolder.title.setTextSize(15);
        }

        // The listeners are set again on every bind because they capture position, and a recycled
        // row shows a different position each time. Only leaves react here, so the checkbox area
        // of a parent row does nothing.
        viewHolder.selectContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!currentElements.get(position).isHasChild()) {
                    singleSelect(position);
                }
            }
        });
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock on treeElements is held while the visible list is expanded or
                // collapsed. Rows without children ignore the tap.
                synchronized (treeElements) {
                    if (currentElements.get(position).isHasChild()) {
                        showOrHideSections(position);
                    }
                }
            }
        });

        return convertView;

    }
}
