/*
 * Binds JanusLoadActivity's annotated view fields by looking up each id in the given root view,
 * and clears them again in unbind. The constructor must run after the layout is set, because every
 * view is looked up from source.
 */
package com.velnevio.mydefaultpname.janus;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class JanusLoadActivity_ViewBinding implements Unbinder
{
    private JanusLoadActivity target;

    /**
     * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is
     * missing, so each of these five ids must exist in the layout with the stated type.
     */
    public JanusLoadActivity_ViewBinding(JanusLoadActivity target, View source)
    {
        this.target = target;

        target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
        target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
        target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
        target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind()
    {
        JanusLoadActivity target = this.target;
        // Unbinding can happen only once; a second call throws because target was cleared on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view references are dropped so the activity no longer holds its views after
        // unbinding.
        target.rootView = null;
        target.secondaryMenuIconLayout = null;
        target.secondaryMenuBackground = null;
        target.secondaryMenuLayout = null;
        target.toolbar = null;
    }
}
