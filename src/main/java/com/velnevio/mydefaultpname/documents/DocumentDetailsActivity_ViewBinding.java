/*
 * Connects the activity's five view fields to views found by id in the source view, and sets them
 * back to null on unbind. Every lookup is required, so a layout missing any of these ids fails in
 * the constructor with an error naming the field.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class DocumentDetailsActivity_ViewBinding implements Unbinder {
  private DocumentDetailsActivity target;

  public DocumentDetailsActivity_ViewBinding(DocumentDetailsActivity target, View source) {
    this.target = target;

    target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", RelativeLayout.class);
    target.documentGroup = Utils.findRequiredViewAsType(source, R.id.document_group_tv, "field 'documentGroup'", TextView.class);
    target.documentDetails = Utils.findRequiredViewAsType(source, R.id.document_details_tv, "field 'documentDetails'", TextView.class);
    target.documentTitle = Utils.findRequiredViewAsType(source, R.id.document_title_tv, "field 'documentTitle'", TextView.class);
    target.assetHolder = Utils.findRequiredViewAsType(source, R.id.asset_holder_ll, "field 'assetHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DocumentDetailsActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once the bindings are
    // released.
    target.baseView = null;
    target.documentGroup = null;
    target.documentDetails = null;
    target.documentTitle = null;
    target.assetHolder = null;
  }
}
