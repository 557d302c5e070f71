/*
 * Shows one document and its assets. onCreate reads the document id from the launching intent and
 * loads that document. It fills the group, title and details views, using colors from the document
 * where they are given. It then inflates one clickable view for each asset queried by event,
 * client and document id. A color string that fails to parse leaves the view's default color. Each
 * asset's click listener depends on its type and on whether its file is already in the public
 * Downloads folder.
 */
package com.velnevio.mydefaultpname.documents;

import static com.velnevio.mydefaultpname.AppUtils.hasText;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetStore;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

import java.io.File;
import java.util.List;

public class DocumentDetailsActivity extends BaseEventActivity {
    @BindView(R.id.asset_holder_ll)
    LinearLayout assetHolder;

    @BindView(R.id.base_view)
    RelativeLayout baseView;

    @BindView(R.id.document_group_tv)
    TextView documentGroup;

    @BindView(R.id.document_details_tv)
    TextView documentDetails;

    @BindView(R.id.document_title_tv)
    TextView documentTitle;

	private DocumentData document = null;
	private List<DocumentAssetData> assets = null;

	/**
	 * Only the id is passed, and onCreate reloads the document from the store, so this extra key
	 * must match the one read there.
	 */
	public static Intent createIntent(final Context src, final String documentId) {
		return new Intent(src, DocumentDetailsActivity.class)
				.putExtra("documentId", documentId);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.document_view);

		ButterKnife.bind(this);

		final String documentId = getIntent().getStringExtra("documentId");
		final DocumentDataStore documentStore = new DocumentDataStore(getApplicationContext());
		final DocumentAssetStore assetStore = new DocumentAssetStore(getApplicationContext());

		// The returned document is read below without a null check, so the id is expected to name
		// a stored document.
		document = documentStore.findById(documentId);
		// Assets are filtered by event, client and document id together.
		final QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.put("appClientID", getConference().getClientId());
		params.put("documentId", documentId);

		if (hasText(document.getGroup())) {
			documentGroup.setText(document.getGroup());
			if (hasText(document.getGroupBackgroundColor())) {
				try {
					// Group and title colors go through TextViewUtils.parseRgbaColor, but asset
					// colors below use Color.parseColor. In both cases an unparsable value throws
					// IllegalArgumentException and is ignored.
					documentGroup.setBackground(new ColorDrawable(TextViewUtils.parseRgbaColor(document.getGroupBackgroundColor())));
				} catch (final IllegalArgumentException e) {
					// invalid color, keep the default background
				}
			}
			if (hasText(document.getGroupForegroundColor())) {
				applyTextColor(documentGroup, document.getGroupForegroundColor());
			}
		} else {
			// With no group, the group view is collapsed to zero height rather than left blank.
			ViewSizeUtils.setHeight(documentGroup, 0);
		}

		documentTitle.setText(document.getTitle());
		if (hasText(document.getForegroundColor())) {
			applyTextColor(documentTitle, document.getForegroundColor());
		}
		if (hasText(document.getBackgroundColor())) {
			try {
				baseView.setBackground(new ColorDrawable(TextViewUtils.parseRgbaColor(document.getBackgroundColor())));
			} catch (final IllegalArgumentException e) {
				// invalid color, keep the default background
			}
		}

		documentDetails.setText(document.getDetails());
		if (hasText(document.getTextColor())) {
			applyTextColor(documentDetails, document.getTextColor());
		}

		// Asset views are built only when the query returns a list. A null result leaves the
		// holder empty.
		assets = assetStore.query(params);
		if (assets != null) {
			// This folder is looked up once, outside the loop. Each MP3 or PDF asset is looked for
			// here under the file name taken from its URL.
			final File publicDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			for (final DocumentAssetData documentAssetData : assets) {
				// Every listed asset is reported as viewed as soon as the screen is built, not
				// when it is tapped.
				getReporter().trackDocumentAssetViewed(documentAssetData);
				final TextView assetView = (TextView) getLayoutInflater()
						.inflate(R.layout.document_asset_view, assetHolder, false);
				assetView.setText(documentAssetData.getLabel());

				if (hasText(documentAssetData.getForegroundColor())) {
					try {
						assetView.setTextColor(Color.parseColor(documentAssetData.getForegroundColor()));
					} catch (final IllegalArgumentException e) {
						// invalid color, keep the default text color
					}
				}

				if (hasText(documentAssetData.getBackgroundColor())) {
					// The cast assumes the asset layout's background is a GradientDrawable.
					// setColor changes only its fill.
					try {
						((GradientDrawable) assetView.getBackground())
								.setColor(Color.parseColor(documentAssetData.getBackgroundColor()));
					} catch (final IllegalArgumentException e) {
						// invalid color, keep the default background
					}
				}

				// MP3 and PDF assets are local files. A missing file gets a download listener, and
				// an existing one opens in the PDF or MP3 listener. Any other asset opens its link
				// externally.
				if (documentAssetData.isMp3() || documentAssetData.isPdf()) {
					final File file = new File(publicDownloads, FileUtils.getFileName(documentAssetData.getUrl()));
					if (!file.exists()) {
						assetView.setOnClickListener(new AssetDownloadListener(this, documentAssetData));
					} else {
						if (documentAssetData.isPdf()) {
							assetView.setOnClickListener(new PdfOpenListener(this, file, documentAssetData));
						} else if (documentAssetData.isMp3()) {
							assetView.setOnClickListener(new Mp3PlayListener(this, file, documentAssetData));
						}
					}
				} else {
					assetView.setOnClickListener(new ExternalLinkListener(this, documentAssetData));
				}

				assetHolder.addView(assetView);
			}
		}
	}

	@Override
	protected void setUpViews() {
		// Menu 16 and the "Default" banner slot are the same ones the document search screen uses.
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Default"));
	}

	/**
	 * The group, title and details views all use this helper. An unparsable color is swallowed, so
	 * the view keeps its current text color.
	 */
	private void applyTextColor(final TextView view, final String color) {
		try {
			view.setTextColor(TextViewUtils.parseRgbaColor(color));
		} catch (final IllegalArgumentException e) {
			// invalid color, keep the default text color
		}
	}
}
