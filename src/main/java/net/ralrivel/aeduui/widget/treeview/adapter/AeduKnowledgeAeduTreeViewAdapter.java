/*
 * Binds a flat list of tree elements, read from the inherited currentElements, to list rows that
 * each show an indented title, a node icon, a divider line and a check image. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, and it resets every size, margin,
 * image and listener on each call, so a recycled row keeps nothing from the element it showed
 * before. A tap on the title area of an element with children calls the inherited
 * showOrHideSections while holding the treeElements lock. A tap on the check area calls the
 * inherited multipleSelect.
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

public class AeduKnowledgeAeduTreeViewAdapter extends AeduTreeViewAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Display density is read once at construction. Every pixel size below is scaled by Math.ceil
	 * of it, so a density of 1.5 counts as 2.
	 */
	private float density;
	
	public AeduKnowledgeAeduTreeViewAdapter(Context context, List<AeduTreeViewElement> aeduTreeViewElements) {
		super(aeduTreeViewElements);
		this.context = context;
        density = context.getResources().getDisplayMetrics().density;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh row is inflated and has its child views looked up. The inflater is created
		// on the first such row and then kept.
		if (convertView == null) {
			if(inflater == null){
				inflater = LayoutInflater.from(context);
			}	
			viewHolder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.aedu_ui_widget_treeview_multiple_selected_item,
					parent, false);
			
			viewHolder.infoContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_item_mulitple_selected_treeview_info_container);
			
			viewHolder.checkContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_item_mulitple_selected_treeview_check_container);

			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.iv_item_mulitple_selected_treeview_icon);

			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_item_mulitple_selected_treeview_title);
			
			viewHolder.check = (ImageView) convertView
					.findViewById(R.id.iv_item_mulitple_selected_treeview_check_img);
			
			viewHolder.divider_line= (LinearLayout) convertView.findViewById(R.id.common_divider_line);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.divider_line.setBackgroundColor(context.getResources().getColor(R.color.common_divide_line_color));
		
		viewHolder.title.setText(currentElements.get(position).getTitle());
		
		// The left padding is level times 14 times the rounded density. For example, level 2 at
		// density 1.5 gives 2 * 14 * 2 = 56 px.
		LinearLayout.LayoutParams lp;
		
		//计算间距缩进
		viewHolder.infoContainer.setPadding((int) (currentElements.get(position)
				.getLevel()
				* 14 * Math.ceil(density)), 0, 0, 0);
		
		if (currentElements.get(position).getLevel() == 1) {
			//设置节点icon的宽、高
			lp = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
			lp.width =  (int)(19 * Math.ceil(density));// 像素
			lp.height = (int)(19 * Math.ceil(density));// 高
			viewHolder.icon.setLayoutParams(lp);
						
			if(currentElements.get(position).isExpanded()){
				viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_close_tree_view);
			}else {
				viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_expand_tree_view);
			}
			
			// This runs after the expanded or collapsed image is set, so a top-level element with
			// no children shows the circle instead.
			if(!currentElements.get(position).isHasChild()){
				viewHolder.icon.setImageResource(R.drawable.aedu_ui_widget_blue_circle);
			}
			
			//设置标题文字的大小和分隔线的缩进
			viewHolder.title.setTextSize(17);
			
			// Top-level rows draw the divider from the left edge. The margin is reset here because
			// a recycled row may still carry a deeper row's inset.
			lp = (LinearLayout.LayoutParams) viewHolder.divider_line.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			viewHolder.divider_line.setLayoutParams(lp);
		}else{
			lp = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
			
			if(!currentElements.get(position).isHasChild()){
				lp.width =  (int)(15 * Math.ceil(density));// 像素
				lp.height = (int)(15 * Math.ceil(density));// 高
				viewHolder.icon.setLayoutParams(lp);
				
				viewHolder.icon.setImageResource(R.drawable.aedu_ui_widget_blue_circle);

				lp = (LinearLayout.LayoutParams) viewHolder.divider_line.getLayoutParams();
				// The divider inset is 14 * (1 + level) plus the 15-unit icon width, each scaled
				// by the rounded density. For example, level 2 at density 1.5 gives 28 * 3 + 30 =
				// 114 px.
				lp.setMargins((int)(14 * Math.ceil(density)) * (1+currentElements.get(position).getLevel()) 
						+(int)(15 * Math.ceil(density)), 0, 0, 0);
				viewHolder.divider_line.setLayoutParams(lp);
			}else {
				lp.width =  (int)(15 * Math.ceil(density));// 像素
				lp.height = (int)(15 * Math.ceil(density));// 高
				viewHolder.icon.setLayoutParams(lp);

				lp = (LinearLayout.LayoutParams) viewHolder.divider_line.getLayoutParams();
				lp.setMargins((int)(14 * Math.ceil(density)) * (1+currentElements.get(position).getLevel()) 
						+(int)(15 * Math.ceil(density)), 0, 0, 0);
				viewHolder.divider_line.setLayoutParams(lp);
				
				if(currentElements.get(position).isExpanded()){
					viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_close_tree_node);
				}else {
					viewHolder.icon.setImageResource(R.mipmap.aedu_ui_treeview_expand_tree_node);
				}
			}
			
			//设置标题文字的大小
			viewHolder.title.setTextSize(15);
		}
		
		if (currentElements.get(position).isChecked()) {
			viewHolder.check
					.setImageResource(R.mipmap.aedu_ui_treeview_checked_receiver);
		} else {
			viewHolder.check
					.setImageResource(R.mipmap.aedu_ui_treeview_unchecked_receiver);
		}

		// The listeners are set on every bind so that the captured position matches the element
		// now shown, not the one the recycled row first held.
		viewHolder.infoContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				synchronized (treeElements) {
					if (currentElements.get(position).isHasChild()) {
						showOrHideSections(position);
					}
				}
			}
		});
		
		viewHolder.checkContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				multipleSelect(position);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds the child views found once per inflated row, reused on later binds through the row's
	 * tag.
	 */
	class ViewHolder {
		LinearLayout infoContainer;
		LinearLayout checkContainer;
		LinearLayout divider_line;
		ImageView icon;
		TextView title;
		ImageView check;
	}
}
