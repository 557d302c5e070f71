/*
 * Adapts a list of NavigationItems to an ExpandableListView: each item is a group row and its own
 * children are the child rows. Group rows use one of three layouts: disabled items as section
 * headers, headers with a rotating expand indicator, and plain text for the rest. Child rows are
 * recycled through a ViewHolder kept in the view tag, while group rows are inflated again on each
 * call. All ids are 0 and hasStableIds returns false.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

import java.util.List;

public class NavExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Kept as passed, so group positions index straight into the caller's list.
	 */
	private List<NavigationItem> items;
	private LayoutInflater inflater;
	
	/**
	 * The inflater is fetched once here and reused for every row.
	 */
	public NavExpandableAdapter(Context context, List<NavigationItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater)
				this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Assumes the group has a child list; getChildrenCount returns 0 for a null list, so the
		// list view does not ask for children of such a group.
		return items.get(groupPosition).getChildren().get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child id is 0; hasStableIds returns false, so the list does not rely on them.
		return 0;
	}
	
	@Override
	public View getChildView(
			int groupPosition,
			int childPosition,
			boolean isLastChild,
			View convertView,
			ViewGroup parent) {
		
		// The label comes either from a freshly inflated row or from the holder of a recycled one.
		TextView label;
		ViewHolder holder;
		
		// Reuse the view for this child if it already exists
		if(convertView == null) {
			
			// Inflate a new view for this list
			convertView = inflater.inflate(
					R.layout.nav_expandable_item,
					parent,
					false);
			
			// Reference this child list view for the holder
			label = (TextView)convertView.findViewById(R.id.list_content);
			
			// Add a view holder to keep track of the view
			convertView.setTag(new ViewHolder(label));
		
		} else {
			
			// Grab an existing holder
			holder = (ViewHolder)convertView.getTag();
			// Only rows inflated above carry a ViewHolder tag, so a recycled view must have come
			// from this method.
			label = holder.label;
		}
		
		// Dynamically update the child
		NavigationItem child = (NavigationItem)getChild(groupPosition, childPosition);
		// Set on every call because a recycled row still shows the title of the child it last
		// displayed.
		label.setText(child.getTitle());
		
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		List<NavigationItem> children = items.get(groupPosition).getChildren();
		// For example, a plain item with no children gives 0, so its group row has nothing to
		// expand.
		return children == null ? 0 : children.size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		return items.size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are all 0 as well.
		return 0;
	}
	
	@Override
	public View getGroupView(
			int groupPosition,
			boolean isExpanded,
			View convertView,
			ViewGroup parent) {
		
		// No convertView reuse for groups: each call inflates a new view with a null parent, so
		// the layout root's own layout parameters are not applied.
		View view;
		TextView titleView;
		NavigationItem item = (NavigationItem)getGroup(groupPosition);
		
		// Disabled is checked first, so a disabled header item renders as a section header without
		// an expand indicator.
		if (item.isDisabled()) {		
			view = inflater.inflate(R.layout.nav_list_header, null);
			titleView = (TextView)view.findViewById(R.id.list_item_section_text);
			titleView.setText(item.getTitle());
		}
		else if (item.isHeader()) {
			view = inflater.inflate(R.layout.nav_expandable_text, null);
			titleView = (TextView)view.findViewById(R.id.list_content);
			titleView.setText(item.getTitle());
			
			// The indicator is turned 90 degrees while the group is expanded and back to 0 when
			// collapsed.
			int degree = isExpanded ? 90 : 0;
			view.findViewById(R.id.continuable).setRotation(degree);
		}
		else {
			view = inflater.inflate(R.layout.nav_list_text, null);
			titleView = (TextView)view.findViewById(R.id.list_content);
			titleView.setText(item.getTitle());
		}
		
        return view;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be tapped.
		return true;
	}
	
	
	/**
	 * This class is used to cache the children of list views to reduce the cost
	 * inflating the child views.
	 */
	public static class ViewHolder {
		
		/**
		 * Cached result of findViewById for the child row's text view.
		 */
		public TextView label;
		
		public ViewHolder(TextView label) {
			this.label = label;
		}
	}

}
