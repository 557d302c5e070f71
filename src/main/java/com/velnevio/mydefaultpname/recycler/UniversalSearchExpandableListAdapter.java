/*
 * Adapts search results to an ExpandableListView: sections fixes the group order, and sectionItems
 * holds each group's rows under the same SearchSection object. getChildView inflates a new row
 * from the section's layout and switches on the section type to pick the item class and the fields
 * to show. Plain kinds go through show, showPerson and showImage, which try a list of view ids and
 * fill the first one the layout has. Presenter and feed rows go through bind with the binders of
 * their FeedRowConfig.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.recycler.FeedRowConfig;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerItem;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.section.SearchSection;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.whoswho.WhoData;

import java.util.HashMap;
import java.util.List;

/**
 * The universal search results: one group per content section (its title as header) and one row
 * per found item, inflated from the section's row layout. Presenter and feed rows use the binders
 * of their row configurations; the other kinds show a title, a subtitle and a detail line.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UniversalSearchExpandableListAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final List<SearchSection> sections;
	// Looked up with the objects held in sections; a section with no entry counts as having no
	// rows.
	private final HashMap<SearchSection, List> sectionItems;
	private final ImageLoader imageLoader;
	private final Conference conference;
	private final ImageOptions imageOptions;
	// Binders for presenter rows (type 2); feedRowConfig serves feed rows (type 11).
	private final FeedRowConfig<PresenterData> presenterRowConfig;
	private final FeedRowConfig<FeedData> feedRowConfig;

	public UniversalSearchExpandableListAdapter(Context context, List<SearchSection> sections,
			HashMap<SearchSection, List> sectionItems, ImageLoader imageLoader, Conference conference,
			ImageOptions imageOptions, FeedRowConfig<PresenterData> presenterRowConfig,
			FeedRowConfig<FeedData> feedRowConfig) {
		this.inflater = LayoutInflater.from(context);
		this.sections = sections;
		this.sectionItems = sectionItems;
		this.imageLoader = imageLoader;
		this.conference = conference;
		this.imageOptions = imageOptions;
		this.presenterRowConfig = presenterRowConfig;
		this.feedRowConfig = feedRowConfig;
	}

	@Override
	public int getGroupCount() {
		return sections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A missing list counts as 0 children rather than failing.
		List items = sectionItems.get(sections.get(groupPosition));
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sections.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No null check here: a missing list gives 0 children, so no child position of that group
		// is ever asked for.
		return sectionItems.get(sections.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which shift when results change, hence hasStableIds returns
		// false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Headers all share one layout, so a recycled header can be reused; the title carries the
		// row count, e.g. a section with 12 rows shows its title followed by "(12)".
		View view = convertView != null ? convertView
				: inflater.inflate(R.layout.universal_search_header, parent, false);
		SearchSection section = sections.get(groupPosition);
		((TextView) view.findViewById(R.id.universal_header_tv))
				.setText(section.getTitle() + " (" + getChildrenCount(groupPosition) + ")");
		return view;
	}

	/**
	 * Rows are not recycled across sections, since each section has its own layout.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		SearchSection section = sections.get(groupPosition);
		Object item = getChild(groupPosition, childPosition);
		// The parent supplies layout parameters, but attachToRoot is false because the list adds
		// the row itself.
		View row = inflater.inflate(section.getLayoutId(), parent, false);

		// The section type fixes the item class; an item of another class in that section would
		// throw ClassCastException at the cast.
		switch (section.getType()) {
			case 1:
			case 12: {
				PresentationData presentation = (PresentationData) item;
				// Types 1 and 12 share the presentation item: type 12 shows the session name, type
				// 1 the title.
				show(row, section.getType() == 12 ? presentation.getSessionName() : presentation.getTitle(),
						R.id.row_title_tv, R.id.title);
				// Date and start are joined into one line, and either may be missing.
				show(row, join(presentation.getDate(), presentation.getStart()), R.id.row_subhead_tv, R.id.subtitle);
				// The room takes whichever of the second subhead or the accessory view the layout
				// has.
				show(row, presentation.getRoom(), R.id.row_second_subhead_tv, R.id.accessory);
				break;
			}
			case 2:
				bindPresenter(row, (PresenterData) item, childPosition);
				break;
			case 3: {
				PosterData poster = (PosterData) item;
				show(row, poster.getTitle(), R.id.row_title_tv, R.id.title);
				show(row, poster.getPosterPresenterName(), R.id.row_subhead_tv, R.id.subtitle);
				// Without a photo URL the thumbnail is hidden rather than left empty.
				showImage(row, poster.getPhotoUrl(), R.id.row_thumbnail_iv, R.id.image);
				break;
			}
			case 4: {
				PosterSpeakerItem speaker = (PosterSpeakerItem) item;
				showPerson(row, speaker.getFirstName(), speaker.getLastname(), speaker.getOrganization(), speaker.getPosition());
				break;
			}
			case 5: {
				BoothData booth = (BoothData) item;
				show(row, booth.getCompanyName(), R.id.row_title_tv, R.id.title);
				show(row, booth.getCompanyBoothNumber(), R.id.row_subhead_tv, R.id.subtitle);
				break;
			}
			case 6: {
				AppUser user = (AppUser) item;
				showPerson(row, user.getFirstName(), user.getLastName(), user.getOrganization(), user.getPosition());
				break;
			}
			case 7: {
				AttendeeData attendee = (AttendeeData) item;
				showPerson(row, attendee.getFirstName(), attendee.getLastName(), attendee.getCompany(), attendee.getPosition());
				break;
			}
			case 8: {
				WhoData who = (WhoData) item;
				showPerson(row, who.getWhoFN(), who.getWhoLN(), who.getWhoORG(), who.getWhoPO());
				break;
			}
			case 9: {
				DocumentData document = (DocumentData) item;
				show(row, document.getTitle(), R.id.row_title_tv, R.id.title);
				show(row, document.getDetails(), R.id.row_subhead_tv, R.id.subtitle);
				break;
			}
			case 10: {
				TeamMember member = (TeamMember) item;
				showPerson(row, member.getFirstName(), member.getLastName(), member.getOrganization(), member.getPosition());
				break;
			}
			case 11:
				bindFeed(row, (FeedData) item, childPosition);
				break;
			case 13: {
				MoreInfoElement element = (MoreInfoElement) item;
				// More-info rows show only the element text; the body is hidden only when it is a
				// TextView, and left as it is otherwise.
				show(row, element.getText(), R.id.more_info_title);
				View body = row.findViewById(R.id.more_info_body);
				if (body instanceof TextView) {
					body.setVisibility(View.GONE);
				}
				break;
			}
			default:
				// Unknown types fall back to the item's toString as the title.
				show(row, String.valueOf(item), R.id.row_title_tv, R.id.title);
				break;
		}
		return row;
	}

	// Adds one space only when both parts have text; otherwise the other part is returned as it
	// is, e.g. ("Ann", "Lee") gives "Ann Lee", while a first part without text returns the second
	// unchanged even if it has no text either.
	private static String join(String first, String second) {
		if (!AppUtils.hasText(first)) {
			return second;
		}
		if (!AppUtils.hasText(second)) {
			return first;
		}
		return first + " " + second;
	}

	/**
	 * A person's row: the joined name as title, the organization as subtitle and the position as
	 * accessory.
	 */
	private static void showPerson(View row, String firstName, String lastName, String organization, String position) {
		show(row, join(firstName, lastName), R.id.row_title_tv, R.id.title);
		show(row, organization, R.id.row_subhead_tv, R.id.subtitle);
		show(row, position, R.id.row_second_subhead_tv, R.id.accessory);
	}

	/**
	 * Sets the text of the first of the ids the row has; an empty value hides that view.
	 */
	private static void show(View row, String value, int... ids) {
		// Ids are tried in order so one call serves row layouts that use either naming; once a
		// TextView is found the method returns, so later ids are never touched.
		for (int id : ids) {
			View view = row.findViewById(id);
			if (view instanceof TextView) {
				// The value is parsed as HTML, so tags in item text become styling and entities
				// are decoded.
				if (AppUtils.hasText(value)) {
					((TextView) view).setText(Html.fromHtml(value));
					view.setVisibility(View.VISIBLE);
				} else {
					((TextView) view).setText("");
					view.setVisibility(View.GONE);
				}
				return;
			}
		}
	}

	// Same first-match rule as show, but for ImageViews; an image is requested from the image
	// loader only when the URL has text, otherwise the view is hidden.
	private void showImage(View row, String url, int... ids) {
		for (int id : ids) {
			View view = row.findViewById(id);
			if (view instanceof ImageView) {
				if (AppUtils.hasText(url)) {
					view.setVisibility(View.VISIBLE);
					imageLoader.displayImage((ImageView) view, url, imageOptions);
				} else {
					view.setVisibility(View.GONE);
				}
				return;
			}
		}
	}

	// Skips a binder that the config leaves null and a view that the row layout lacks; otherwise
	// bound is called on the view before bindValue. The wildcard lets a binder for a wider view
	// type take a narrower view, e.g. a View binder with a TextView.
	private static <T, V extends View> void bind(ViewBinder<T, ? super V> binder, T item, V view, int position) {
		if (binder != null && view != null) {
			binder.bound(view);
			binder.bindValue(item, view, position);
		}
	}

	private void bindPresenter(View row, PresenterData presenter, int position) {
		// Each cast lets null through when the row lacks the id, which bind then skips; a view of
		// another class would throw ClassCastException.
		bind(presenterRowConfig.titleBinder, presenter, (TextView) row.findViewById(R.id.row_title_tv), position);
		bind(presenterRowConfig.subtitleBinder, presenter, (TextView) row.findViewById(R.id.row_subhead_tv), position);
		bind(presenterRowConfig.detailBinder, presenter, (TextView) row.findViewById(R.id.row_second_subhead_tv), position);
		bind(presenterRowConfig.thumbnailBinder, presenter, (ImageView) row.findViewById(R.id.row_thumbnail_iv), position);
	}

	/**
	 * The feed row binders on the views of R.layout.feed_row, as the feed list binds them.
	 */
	private void bindFeed(View row, FeedData item, int position) {
		// Every view is looked up on each call, since rows are never reused, and a row layout
		// lacking some ids just skips those binders.
		FeedRowConfig<FeedData> c = feedRowConfig;
		bind(c.headerBinder, item, row.findViewById(R.id.feed_card), position);
		bind(c.footerBinder, item, row.findViewById(R.id.feed_divider), position);
		bind(c.titleBinder, item, (TextView) row.findViewById(R.id.row_title_tv), position);
		bind(c.subtitleBinder, item, (TextView) row.findViewById(R.id.row_subhead_tv), position);
		bind(c.detailBinder, item, (TextView) row.findViewById(R.id.row_second_subhead_tv), position);
		bind(c.imageBinder, item, (ImageView) row.findViewById(R.id.feed_image_iv), position);
		bind(c.avatarBinder, item, (ImageView) row.findViewById(R.id.feed_avatar_iv), position);
		bind(c.thumbnailBinder, item, (ImageView) row.findViewById(R.id.row_thumbnail_iv), position);
		bind(c.dateBinder, item, (TextView) row.findViewById(R.id.row_timestamp_tv), position);
		bind(c.switchBinder, item, (Switch) row.findViewById(R.id.row_switch), position);
		bind(c.countBinder, item, (TextView) row.findViewById(R.id.feed_date_tv), position);
		bind(c.thumbBinder, item, (ImageView) row.findViewById(R.id.feed_photo_iv), position);
		bind(c.captionBinder, item, (TextView) row.findViewById(R.id.feed_likes_count_tv), position);
		bind(c.summaryBinder, item, (TextView) row.findViewById(R.id.feed_like_tv), position);
		bind(c.photoBinder, item, (ImageView) row.findViewById(R.id.feed_like_iv), position);
		bind(c.nameBinder, item, (TextView) row.findViewById(R.id.feed_comment_tv), position);
		bind(c.iconBinder, item, (ImageView) row.findViewById(R.id.feed_comment_iv), position);
		bind(c.labelBinder, item, (TextView) row.findViewById(R.id.feed_share_tv), position);
		bind(c.badgeBinder, item, (ImageView) row.findViewById(R.id.feed_share_iv), position);
		// Containers are passed as plain View, so only binders typed for View or a wider type fit
		// them.
		bind(c.panelBinder, item, row.findViewById(R.id.feed_comments_ll), position);
		bind(c.overlayBinder, item, row.findViewById(R.id.feed_main_comment), position);
	}
}
