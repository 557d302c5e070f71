/*
 * Sets the three view fields of GrabBagActivity from views found by id under the given root, and
 * sets them back to null on unbind.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class GrabBagActivity_ViewBinding implements Unbinder {
  private GrabBagActivity target;

  public GrabBagActivity_ViewBinding(GrabBagActivity target, View source) {
    this.target = target;

    // The required-view lookups throw if an id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.tiledWall = Utils.findRequiredViewAsType(source, R.id.tiled_wall, "field 'tiledWall'", TableLayout.class);
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.tiled_wall_scroller, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    GrabBagActivity target = this.target;
    // Unbinding works once only, because target is nulled next and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiledWall = null;
    target.fullView = null;
    target.scrollView = null;
  }
}
