/*
 * Fills the row-view fields of a RecyclerViewAdapter.ViewHolder from an inflated item view, in the
 * Butter Knife Unbinder form. The constructor looks up each id under source and stores the view in
 * the holder. unbind later nulls those same fields.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class RecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewAdapter.ViewHolder target;

  public RecyclerViewAdapter$ViewHolder_ViewBinding(RecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // title is the only required view: findRequiredViewAsType throws when row_title_tv is missing,
    // so every row layout must contain it. The optional lookups below leave their field null when
    // the id is absent.
    target.title = Utils.findRequiredViewAsType(source, R.id.row_title_tv, "field 'title'", TextView.class);
    target.thumbnail = Utils.findOptionalViewAsType(source, R.id.row_thumbnail_iv, "field 'thumbnail'", ImageView.class);
    target.bookmarked = Utils.findOptionalViewAsType(source, R.id.row_bookmarked_iv, "field 'bookmarked'", ImageView.class);
    target.subhead = Utils.findOptionalViewAsType(source, R.id.row_subhead_tv, "field 'subhead'", TextView.class);
    target.secondSubhead = Utils.findOptionalViewAsType(source, R.id.row_second_subhead_tv, "field 'secondSubhead'", TextView.class);
    View filesize = Utils.findOptionalViewAsType(source, R.id.row_filesize_tv, "field 'filesize'", TextView.class);
    View timestamp = Utils.findOptionalViewAsType(source, R.id.row_timestamp_tv, "field 'timestamp'", TextView.class);
    target.continuable = Utils.findOptionalViewAsType(source, R.id.continuable, "field 'continuable'", ImageView.class);
    View position = Utils.findOptionalViewAsType(source, R.id.position_tv, "field 'position'", TextView.class);
    target.compoundButton = Utils.findOptionalViewAsType(source, R.id.row_switch, "field 'compoundButton'", Switch.class);
    target.audio = Utils.findOptionalViewAsType(source, R.id.has_audio_image, "field 'audio'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.title = null;
    target.thumbnail = null;
    target.bookmarked = null;
    target.subhead = null;
    target.secondSubhead = null;
    target.continuable = null;
    target.compoundButton = null;
    target.audio = null;
  }
}
