package com.velnevio.mydefaultpname.todos;

import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class TodoSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    private TodoSearchActivity target;

    public TodoSearchActivity_ViewBinding(TodoSearchActivity target, View source) {
        super(target, source);
        this.target = target;

        target.addTodo = Utils.findRequiredViewAsType(source, R.id.add_todo_tv, "field 'addTodo'", TextView.class);
        target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);

        // Resources
        Resources res = source.getContext().getResources();
        target.open = res.getString(R.string.open);
        target.closed = res.getString(R.string.closed);
        target.all = res.getString(R.string.all);
    }

    @Override
    public void unbind() {
        TodoSearchActivity target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addTodo = null;
        target.filterFooter = null;
        target.filterRadioGroup = null;

        super.unbind();
    }
}
