/*
 * Generic RecyclerView adapter whose rows are filled by pluggable ViewBinders, one per view slot.
 * RecyclerViewAdapterBuilder supplies the items, layout, click listener and binders; the
 * constructor copies them. onCreateViewHolder inflates the row, and the ViewHolder's ButterKnife
 * binding fills the slot fields. Some binders then get a one-time bound call, and onBindViewHolder
 * calls bindValue on every binder for each position. Row clicks go back through the adapter's
 * onItemClickListener.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @param <T> - List View Item
 */
public class RecyclerViewAdapter<T>
        extends RecyclerView.Adapter {

    private List<T> items;
    private ViewBinder<T, ? super TextView> titleBinder;
    AdapterView.OnItemClickListener onItemClickListener;
    private int layoutRes;
    private ViewBinder<T, ? super ImageView> bookmarkBinder;
    private final ViewBinder<T, ? super ImageView> thumbnailBinder;
    private final ViewBinder<T, ? super Switch> switchBinder;
    private final LayoutInflater inflater;
    private ViewBinder<T, ? super TextView> subheadBinder;
    private ViewBinder<T, ? super ImageView> audioBinder;
    private ViewBinder<T, ? super ImageView> continuableBinder;
    private ViewBinder<T, ? super TextView> secondSubheadBinder;

    /**
     * Package-private, so adapters are made through RecyclerViewAdapterBuilder.build. Binder and
     * list references are taken as the builder holds them at that moment.
     */
    RecyclerViewAdapter(Context context, RecyclerViewAdapterBuilder<T> builder) {
        items = builder.items;
        titleBinder = builder.titleBinder;
        onItemClickListener = builder.onItemClickListener;
        layoutRes = builder.layoutRes;
        bookmarkBinder = builder.bookmarkBinder;
        thumbnailBinder = builder.thumbnailBinder;
        switchBinder = builder.switchBinder;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        subheadBinder = builder.subheadBinder;
        audioBinder = builder.audioBinder;
        continuableBinder = builder.continuableBinder;
        secondSubheadBinder = builder.secondSubheadBinder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets matching layout params.
        View v = inflater.inflate(layoutRes, parent, false);
        // The ViewHolder constructor runs ButterKnife.bind, so the slot fields are set before the
        // bound calls below.
        RecyclerViewAdapter.ViewHolder vh = new RecyclerViewAdapter.ViewHolder(v, this);

        //Setup the various views
        titleBinder.bound(vh.title);
        // bound is called only for the title, subhead, second subhead and thumbnail slots. The
        // bookmark, switch, audio and continuable binders only ever get bindValue.
        subheadBinder.bound(vh.subhead);
        secondSubheadBinder.bound(vh.secondSubhead);
        thumbnailBinder.bound(vh.thumbnail);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderU, int position) {
        RecyclerViewAdapter.ViewHolder holder = (RecyclerViewAdapter.ViewHolder) holderU;
        // The item is chosen with the position argument, but the binders below receive
        // holder.getAdapterPosition(). That value can differ while adapter updates are pending.
        T item = items.get(position);

        titleBinder.bindValue(item, holder.title, holder.getAdapterPosition());
        bookmarkBinder.bindValue(item, holder.bookmarked, holder.getAdapterPosition());
        thumbnailBinder.bindValue(item, holder.thumbnail, holder.getAdapterPosition());
        switchBinder.bindValue(item, holder.compoundButton, holder.getAdapterPosition());
        subheadBinder.bindValue(item, holder.subhead, holder.getAdapterPosition());
        secondSubheadBinder.bindValue(item, holder.secondSubhead, holder.getAdapterPosition());
        audioBinder.bindValue(item, holder.audio, holder.getAdapterPosition());
        continuableBinder.bindValue(item, holder.continuable, holder.getAdapterPosition());
	}

    //TODO support multiple view types to support headers, etc.
    @Override
    public int getItemCount() {
        // items comes from the builder, so setItems must have been called before the list asks for
        // its count.
        return items.size();
    }

    //TODO support multiple view types to support headers, etc.
    //TODO fix this to entity and return type
    public int getCurrentPosition() {
        // Finds the row to scroll to for today. Each item is cast to PresentationData, so T must
        // be that type here. Items dated today that have already started update position, and the
        // loop stops at the first of today's items not yet started. The result is the first index
        // of the run of started items sharing the latest start time. Example: today's items 2, 3
        // and 4 start at 9:00 and have passed, and item 5 starts later. occurrences reaches 2 and
        // position 4, so 2 is returned. The result is 0 when nothing matches.
        int position = 0, occurrences = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy");

        String lastStartTime = "";

        for (int i = 0; i < getItemCount(); i++) {
            PresentationData s = (PresentationData) items.get(i);
            // Both dates start as now; sessionDate is formatted before setTime, so rawDate is
            // today's date in the same pattern as getDate.
            Date currentDate = new Date();
            Date sessionDate = new Date();

            // Today's date
            String rawDate = dateFormat.format(sessionDate);
            // getStartUNIX holds seconds, scaled to milliseconds; a non-numeric value makes
            // parseLong throw NumberFormatException.
            sessionDate.setTime(Long.parseLong(s.getStartUNIX()) * 1000L);

            if (rawDate.equals(s.getDate())) {

                if (currentDate.after(sessionDate)) {
                    // Count consecutive sessions that share the same start time
                    if (i > 0 && lastStartTime.equalsIgnoreCase(s.getStart())) {
                        occurrences++;
                    } else {
                        occurrences = 0;
                    }

                    position = i;
                    lastStartTime = s.getStart();

                } else {
                    // Stopping here relies on today's items being ordered by start time.
                    break;
                }
            }
        }

        return position - occurrences;
    }

    /**
     * Keeps the adapter reference so a click reads onItemClickListener at click time, not when the
     * holder was made.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_title_tv) TextView title;
        @BindView(R.id.row_thumbnail_iv) ImageView thumbnail;
        @BindView(R.id.row_bookmarked_iv) ImageView bookmarked;
        @BindView(R.id.row_subhead_tv) TextView subhead;
        @BindView(R.id.row_second_subhead_tv) TextView secondSubhead;

        @BindView(R.id.continuable) ImageView continuable;
        @BindView(R.id.row_switch) Switch compoundButton;

        @BindView(R.id.has_audio_image) ImageView audio;

        final RecyclerViewAdapter adapter;

        ViewHolder(View itemView, RecyclerViewAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // There is no AdapterView, so null is passed. getItemId is NO_ID (-1) because the
            // adapter does not override it.
            adapter.onItemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
        }
    }
}
