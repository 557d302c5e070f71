/*
 * Lists the conference event's stored news, queried again for every filter text through
 * filterItems, which keeps the result in news. displayResults and onItemClick both read that
 * field, so adapter positions match it. An item matches when its title or text does. Opening an
 * item stores viewed "1" once, which removes the bold from its row.
 */
package com.velnevio.mydefaultpname.news;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.MenuFactory;

import java.util.List;

/**
 * Searchable list of the event's news items, newest first. Opening an item marks it viewed and
 * shows its images in NewsTraverseActivity, or its text when it has no images.
 */
public class NewsSearchActivity extends BaseSearchListActivity {

	private NewsDataSource dataSource = null;
	private List<NewsData> news = null;

	@Override
	public List filterItems(CharSequence filterText) {
		// Created lazily here because filterItems is the first method that needs it; onItemClick
		// relies on it existing by the time a row can be tapped.
		if (dataSource == null) {
			dataSource = new NewsDataSource(getApplicationContext());
		}
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		// Without filter text only the event condition applies, so every news item of the event is
		// listed.
		if (AppUtils.hasText(filterText)) {
			params.orLike("title", filterText.toString());
			params.orLike("text", filterText.toString());
		}
		// date is a text column, so this sorts by its string value.
		params.orderBy("date DESC");
		news = dataSource.query(params);
		return news;
	}

	@Override
	public void displayResults(List items) {
		// Builds the adapter from the news field set by the last filterItems call, which is the
		// list onItemClick indexes into.
		setListAdapter(new NewsAdapter(this, news));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsData item = news.get(position);
		// Writes only when the state changes, so repeat taps cost no database update.
		if (!"1".equals(item.getViewed())) {
			item.setViewed("1");
			dataSource.update(item);
		}
		// Only the first icon decides which screen opens; an item whose icons start with an empty
		// name is shown as text even if later names exist.
		if (AppUtils.hasText(item.getFirstIcon())) {
			Intent intent = new Intent(this, NewsTraverseActivity.class);
			intent.putExtra("newsData", item);
			intent.putExtra(NewsTraverseActivity.Companion.imageNameKey(), item.getFirstIcon());
			startActivity(intent);
		} else {
			showAlert(item.getTitle(), item.getText());
		}
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle("News");
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Default"));
	}

	@Override
	protected CharSequence getTitleText() {
		return "News";
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean isBookmarkFilterEnabled() {
		return false;
	}

	@Override
	public boolean hasSessionInfoBar() {
		return false;
	}

	/** Rows: title (bold while new), date and the start of the text. */
	private static class NewsAdapter extends ArrayAdapter<NewsData> {

		NewsAdapter(Context context, List<NewsData> items) {
			super(context, R.layout.news_list_row, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.news_list_row, parent, false);
			NewsData item = getItem(position);
			TextView title = (TextView) row.findViewById(R.id.title_txt);
			title.setText(item.getTitle());
			// Rows of unopened items are bold; the check matches the "1" that onItemClick stores.
			title.setTypeface(null, "1".equals(item.getViewed()) ? android.graphics.Typeface.NORMAL : android.graphics.Typeface.BOLD);
			((TextView) row.findViewById(R.id.date_txt)).setText(item.getDate());
			((TextView) row.findViewById(R.id.text_txt)).setText(
					item.getText() == null ? "" : Html.fromHtml(item.getText()));
			return row;
		}
	}
}
