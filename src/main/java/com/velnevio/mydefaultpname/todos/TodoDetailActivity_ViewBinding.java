package com.velnevio.mydefaultpname.todos;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class TodoDetailActivity_ViewBinding implements Unbinder {
    private TodoDetailActivity target;

    private View dueDateView;
    private View dueTimeView;
    private View deleteView;
    private View ownerView;
    private View lowPriorityView;
    private View mediumPriorityView;
    private View highPriorityView;
    private View updateView;
    private View cancelView;

    /**
     * The touch listeners below do not call performClick, which is what the suppressed lint check
     * reports.
     */
    @SuppressLint("ClickableViewAccessibility")
    public TodoDetailActivity_ViewBinding(final TodoDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has the wrong type, and the
        // message names the field.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.todoIconsHolder = Utils.findRequiredViewAsType(source, R.id.todo_icons_holder, "field 'todoIconsHolder'", RelativeLayout.class);
        target.detailsHolder = Utils.findRequiredViewAsType(source, R.id.todo_details_holder, "field 'detailsHolder'", RelativeLayout.class);
        target.timeDetailsHolder = Utils.findRequiredViewAsType(source, R.id.time_details_holder, "field 'timeDetailsHolder'", RelativeLayout.class);
        Utils.findRequiredViewAsType(source, R.id.todo_details_iv, "field 'todoDetailsIcon'", ImageView.class);
        Utils.findRequiredViewAsType(source, R.id.todo_details_txt, "field 'todoDetails'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.time_details_iv, "field 'timeDetailsIcon'", ImageView.class);
        Utils.findRequiredViewAsType(source, R.id.time_details_txt, "field 'timeDetailsText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.due_time_et, "field 'dueTime' and method 'timeStartClicked'");
        target.dueTime = Utils.castView(view, R.id.due_time_et, "field 'dueTime'", EditText.class);
        dueTimeView = view;
        // Passes on the activity's result, which is false, so the EditText still processes the
        // touch after the picker opens.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.timeStartClicked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.due_date_et, "field 'dueDate' and method 'dateClicked'");
        target.dueDate = Utils.castView(view, R.id.due_date_et, "field 'dueDate'", EditText.class);
        dueDateView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.dateClicked(p1);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.notes = Utils.findRequiredViewAsType(source, R.id.todo_notes_et, "field 'notes'", EditText.class);
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteClicked'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
        deleteView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap calls deleteClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteClicked();
            }
        });
        target.todoTitle = Utils.findRequiredViewAsType(source, R.id.todo_title_et, "field 'todoTitle'", EditText.class);
        target.ownerSpinner = Utils.findRequiredViewAsType(source, R.id.owner_spinner, "field 'ownerSpinner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.owner_et, "field 'owner' and method 'ownerClicked'");
        target.owner = Utils.castView(view, R.id.owner_et, "field 'owner'", EditText.class);
        ownerView = view;
        // This listener calls nothing and returns false, so touches on the owner field go straight
        // to the EditText.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return false;
            }
        });
        target.priorityGroup = Utils.findRequiredViewAsType(source, R.id.priority_group, "field 'priorityGroup'", RadioGroup.class);
        // All three priority buttons report to the same handler, which tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.low_priority, "method 'priorityChanged'");
        lowPriorityView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.priorityChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.medium_priority, "method 'priorityChanged'");
        mediumPriorityView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.priorityChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.high_priority, "method 'priorityChanged'");
        highPriorityView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.priorityChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.update, "method 'updateClicked'");
        updateView = view;
        // Debounced like delete, so a rapid double tap runs updateClicked, which saves and
        // finishes, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Cancel closes the form without saving anything.
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before anything else, so a repeated call reaches the exception instead
        // of touching views already set to null.
        TodoDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.header = null;
        target.todoIconsHolder = null;
        target.detailsHolder = null;
        target.timeDetailsHolder = null;
        target.dueTime = null;
        target.dueDate = null;
        target.title = null;
        target.notes = null;
        target.delete = null;
        target.todoTitle = null;
        target.ownerSpinner = null;
        target.owner = null;
        target.priorityGroup = null;

        // Detaching each listener drops its reference to target, so the views no longer keep the
        // activity reachable.
        dueTimeView.setOnTouchListener(null);
        dueTimeView = null;
        dueDateView.setOnTouchListener(null);
        dueDateView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        ownerView.setOnTouchListener(null);
        ownerView = null;
        ((CompoundButton) lowPriorityView).setOnCheckedChangeListener(null);
        lowPriorityView = null;
        ((CompoundButton) mediumPriorityView).setOnCheckedChangeListener(null);
        mediumPriorityView = null;
        ((CompoundButton) highPriorityView).setOnCheckedChangeListener(null);
        highPriorityView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
