/*
 * Binds TaskData items to rows of a task list. getView inflates task_list_row only for a new row
 * and caches its child views in a TaskRowHolder stored as the row's tag. It then fills the icon,
 * the title, the new flag and one of two points panels, chosen by whether the task's achievement
 * status is a yes value. The points wording comes from a TaskTextItem, read by field index.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener;

import java.util.List;

/**
 * An adapter that holds TaskData items for a task list view.
 */
public class TaskListAdapter extends ArrayAdapter<Object> {
	
	/**
	 * getCount, getItem and getView read this list directly, and the constructor passes no items
	 * to ArrayAdapter. Changes to the rows must therefore go to this list, not through the
	 * adapter's add or remove methods.
	 */
	List<TaskData> tasks = null;
    
    ImageLoader imageHelper = null;
	
	LayoutInflater inflater = null;
	
	/**
	 * Label record; field 13 labels pending points and field 14 earned points.
	 */
	TaskTextItem labels = null;
	
	public TaskListAdapter(Context context, int layoutResourceId, List<TaskData> list, ImageLoader imageHelper, TaskTextItem labels) {
		super(context, layoutResourceId);
		this.tasks = list;
		this.imageHelper = imageHelper;
		EventScribeApplication.getAccountDetails();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.labels = labels;
	}
	
	/**
	 * The count is taken from the given list, so a null list fails on the first call here.
	 */
	public int getCount() {
        return tasks.size();
    }

    public Object getItem(int pos) {
        return tasks.get(pos);
    }

	public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        TextView title;
        ImageView isNewFlag;
        ImageView completed;
        TextView points;
        RelativeLayout pointsCompletedHolder;
        RelativeLayout pointsHolder;
        TextView pointsLabel;
        TextView pointsCompleted;

        // A new row has its child views looked up once and kept in the holder, while a recycled
        // row takes them from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_list_row, parent, false);
            icon = (ImageView) convertView.findViewById(R.id.task_row_icon);
            title = (TextView) convertView.findViewById(R.id.list_content);
            isNewFlag = (ImageView) convertView.findViewById(R.id.is_new_flag);
            completed = (ImageView) convertView.findViewById(R.id.completed);
            points = (TextView) convertView.findViewById(R.id.points);
            pointsCompletedHolder = (RelativeLayout) convertView.findViewById(R.id.points_completed_holder);
            pointsHolder = (RelativeLayout) convertView.findViewById(R.id.points_holder);
            pointsLabel = (TextView) convertView.findViewById(R.id.points_label);
            pointsCompleted = (TextView) convertView.findViewById(R.id.points_completed);

            TaskRowHolder holder = new TaskRowHolder();
            holder.title = title;
            holder.icon = icon;
            holder.isNewFlag = isNewFlag;
            holder.completed = completed;
            holder.points = points;
            holder.pointsLabel = pointsLabel;
            holder.pointsCompletedHolder = pointsCompletedHolder;
            holder.pointsHolder = pointsHolder;
            holder.pointsCompleted = pointsCompleted;

            convertView.setTag(holder);
        } else {
        	// The tag is cast without a check, so every recycled view passed in must have been
        	// created by this adapter.
        	TaskRowHolder holder = (TaskRowHolder) convertView.getTag();
        	icon = holder.icon;
            title = holder.title;
            isNewFlag = holder.isNewFlag;
            completed = holder.completed;
            points = holder.points;
            pointsLabel = holder.pointsLabel;
            pointsHolder = holder.pointsHolder;
            pointsCompletedHolder = holder.pointsCompletedHolder;
            pointsCompleted = holder.pointsCompleted;
        }
        
        TaskData task = tasks.get(position);
        
        // The icon is rebound on every call because a recycled row still shows the previous task's
        // image.
        imageHelper.displayImage(icon, task.getLogo(), new ProgressImageListener());
        
        //if this is an achievement
    	if (task.getAchievement() != null && AppUtils.isYesValue(task.getAchievement().getStatus())) {
    		// A completed task shows the completed image and text such as "10 " plus label 14 for
    		// ten points. The pending panel becomes INVISIBLE, so it keeps its space in the
    		// layout.
    		imageHelper.displayImage(completed, "drawable://2131231257");
    		pointsCompleted.setText(task.getPoints() + " " + labels.getField(14));
    		pointsHolder.setVisibility(View.INVISIBLE);
    		pointsCompletedHolder.setVisibility(View.VISIBLE);
    	} else {
    		// Each branch sets the visibility of both panels, because a recycled row may arrive in
    		// the other state.
    		points.setText(task.getPoints());
    		pointsLabel.setText(labels.getField(13));
    		pointsCompletedHolder.setVisibility(View.INVISIBLE);
    		pointsHolder.setVisibility(View.VISIBLE);
    	}
    	
    	// GONE removes the title's space entirely. The else branch resets it to VISIBLE because a
    	// recycled row may have had it hidden.
    	if (task.hideTitle()) {
    		title.setVisibility(View.GONE);
    	} else {
	        title.setVisibility(View.VISIBLE);
	        title.setText(task.getTitle());
    	}
 
        //should the new flag be showing?
		if (AppUtils.isYesValue(task.getIsNewFlag())) {
			isNewFlag.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the row layout the same whether or not the flag
			// shows.
			isNewFlag.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Per-row cache of child views, stored as the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class TaskRowHolder {
		public TextView title;
		public ImageView icon;
		public ImageView completed;
		public TextView points;
		public ImageView isNewFlag;
		public RelativeLayout pointsCompletedHolder;
		public RelativeLayout pointsHolder;
		public TextView pointsLabel;
		public TextView pointsCompleted;
	}
}
