/*
 * Lists active documents for the current event and client in a searchable recycler with bookmarks,
 * grouped by document group. onCreate applies optional list colors from the event JSON and
 * installs a section header decoration. filterItems queries by search text, optional build code
 * and bookmark filter, then sorts the result with DocumentComparator. publishResults rebuilds the
 * adapter and the section headers for a list. The sorted list is kept in a field so that item
 * clicks can map positions back to documents.
 */
package com.velnevio.mydefaultpname.documents;

import static com.velnevio.mydefaultpname.AppUtils.hasText;
import static com.velnevio.mydefaultpname.utils.p.TextViewUtils.parseColorOrDefault;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listing.BookmarkableAdapter;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.SectionBuilder;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;

import java.util.Collections;
import java.util.List;

public class DocumentSearchActivity extends BaseRecyclerActivity<DocumentData> {
	private DocumentDataStore documentStore = null;
	private RecyclerViewAdapter adapter = null;
	private List<DocumentData> documents = null;

	/**
	 * These are the defaults when the event JSON has no list settings. When settings exist, each
	 * color is replaced by the parsed value or its fallback. The title color is white by default
	 * but falls back to black when settings exist.
	 */
	private int headerBackgroundColor = Color.BLACK;
	private int headerTextColor = Color.WHITE;
	private int titleTextColor = Color.WHITE;

	private ImageOptions imageOptions;
	private RelativeLayout searchLayout = null;
	private SectionDecoration headerDecoration = null;

	/**
	 * Bookmark icon images handed to the adapter are cached both in memory and on disk.
	 */
	public DocumentSearchActivity() {
		ImageOptions.ImageOptionsBuilder optionsBuilder = new ImageOptions.ImageOptionsBuilder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		imageOptions = optionsBuilder.build();
	}

	/**
	 * The extra is set only when the build code has text, so createIntent and a blank code both
	 * give a search that is not filtered by build code.
	 */
	public static Intent createIntentForBuildCode(final Context src, final String buildCode) {
		Intent intent = new Intent(src, DocumentSearchActivity.class);
		if (hasText(buildCode)) {
			intent.putExtra("buildCodeExtra", buildCode);
		}
		return intent;
	}

	public static Intent createIntent(final Context src) {
		return createIntentForBuildCode(src, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		documentStore = new DocumentDataStore(getApplicationContext());

		// The layout must be found before the settings below can set its background.
		searchLayout = (RelativeLayout) findViewById(R.id.default_search_layout);

		final EventJson eventJson = getConfigInfo().getEventJson();
		if (eventJson != null && eventJson.getDocumentListSettings() != null) {
			final DocumentListSettings settings = eventJson.getDocumentListSettings();
			if (hasText(settings.getBackgroundColor())) {
				searchLayout.setBackground(new ColorDrawable(parseColorOrDefault(settings.getBackgroundColor(),
						Color.TRANSPARENT)));
			}
			// Each color falls back to the given default when parseColorOrDefault cannot use the
			// setting.
			headerBackgroundColor = parseColorOrDefault(settings.getHeaderBackgroundColor(), Color.BLACK);
			headerTextColor = parseColorOrDefault(settings.getHeaderTextColor(), Color.WHITE);
			titleTextColor = parseColorOrDefault(settings.getTitleTextColor(), Color.BLACK);
			setFilterTextColor(parseColorOrDefault(settings.getForegroundColor(), Color.WHITE));
		}

		setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		getRecyclerView().setLayoutManager(getLayoutManager());
		// The decoration is built after the colors are settled, because it receives them as int
		// values. It is added once here, and later searches only replace its sections.
		headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height),
				true, headerBackgroundColor, headerTextColor);
		getRecyclerView().addItemDecoration(headerDecoration);
	}

	@Override
	public List<DocumentData> filterItems(CharSequence filterString) {
		QueryParams params = new QueryParams();
		params.put("appClientID", getConference().getClientId());
		params.put("appEventID", getConference().getEventId());
		// Restrict to the documents of the build code passed in, if any
		String buildCode = getIntent().getStringExtra("buildCodeExtra");
		if (hasText(buildCode)) {
			params.put("buildCode", buildCode);
		}
		// Only documents with status Active are listed.
		params.put("status", "Active");

		// The bookmarked flag is not declared here. When set, it limits the list to rows whose
		// bookmarked value is "1".
		if (bookmarked) {
			params.put("bookmarked", "1");
		}

		// The same search text matches when it is in the title, the details or the group.
		if (hasText(filterString)) {
			params.orLike("title", filterString.toString());
			params.orLike("details", filterString.toString());
			params.orLike("group", filterString.toString());
		}

		// The result is kept in the field so onItemClick can look up documents by position.
		documents = documentStore.query(params);
		// Sorting in place puts the stored list in group order and then by order within each
		// group.
		Collections.sort(documents, new DocumentComparator());
		return documents;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position indexes the documents list from the latest filterItems call.
		DocumentData document = documents.get(position);
		getReporter().trackDocumentTapped(document);
		startActivity(DocumentDetailsActivity.createIntent(this, document.getId()));
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Default"));
	}

	@Override
	public void publishResults(List<DocumentData> filteredItems) {
		// The binders and adapter are rebuilt on every publish, so each result list gets a fresh
		// adapter. The bookmark factory shares this activity's documentStore.
		DocumentTitleBinder titleBinder = new DocumentTitleBinder(getReporter(), new TitleColor(titleTextColor));
		DocumentRowBinder rowBinder = new DocumentRowBinder(imageLoader,
				new BookmarkableAdapter<>(new DocumentBookmarkFactory(documentStore), imageLoader, imageOptions, this));
		RecyclerViewAdapterBuilder<DocumentData> adapterBuilder = new RecyclerViewAdapterBuilder<>();
		adapterBuilder.setItems(filteredItems);
		adapterBuilder.setTitleBinder(titleBinder);
		adapterBuilder.setOnItemClickListener(this);
		adapterBuilder.setLayoutRes(R.layout.document_row);
		adapterBuilder.setBookmarkBinder(rowBinder);
		adapter = adapterBuilder.build(this);

		// Sections are keyed by group, which is the comparator's first sort key, so each group's
		// documents sit in one run under its header.
		SectionBuilder<DocumentData> sectionBuilder = new SectionBuilder<>(filteredItems,
				new SectionBuilder.KeyExtractor() {
					@Override
					public CharSequence call(Object item) {
						return ((DocumentData) item).getGroup();
					}
				});

		headerDecoration.setSections(sectionBuilder.buildSections());

		// The adapter is set only after the decoration's sections are updated to match the new
		// list.
		getRecyclerView().setAdapter(adapter);
	}

	@Override
	public boolean isBookmarkEnabled() {
		return true;
	}

	@Override
	public boolean hasSearchBar() {
		return true;
	}
}
