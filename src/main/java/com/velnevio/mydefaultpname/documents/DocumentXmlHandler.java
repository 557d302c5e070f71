/*
 * SAX callbacks build DocumentData and DocumentAssetData objects in memory, and the closing
 * documents tag writes them all in one pass. startDocument must run first, because it creates the
 * text buffer and the lists that the other callbacks use. currentDocument and currentAsset track
 * which object the next field tag fills. Field text collects in the shared text buffer, which
 * every start and end tag clears.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetStore;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parses the documents feed: each &lt;document&gt; holds Base64 fields named like the DocumentData
 * properties and any number of &lt;asset&gt; children named like DocumentAssetData. When the list
 * closes, the event's documents and assets are replaced; a document keeps its local bookmark flag.
 */
public class DocumentXmlHandler extends BaseXmlHandler {

	/**
	 * Filled during the parse and written only by save; a new parse starts them empty.
	 */
	private List<DocumentData> documents = null;
	private List<DocumentAssetData> assets = null;
	/**
	 * Non-null only between a document's start and end tags; assets and plain fields attach to it.
	 */
	private DocumentData currentDocument = null;
	private DocumentAssetData currentAsset = null;

	public DocumentXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		text = new StringBuffer();
		documents = new ArrayList<DocumentData>();
		assets = new ArrayList<DocumentAssetData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing here means the value read at an end tag is only the text since the latest start
		// tag, without whitespace from earlier tags.
		text.setLength(0);
		if (localName.equals("document")) {
			currentDocument = new DocumentData();
			currentDocument.setAppEventID(conference.getEventId());
			currentDocument.setAppClientID(conference.getClientId());
		} else if (localName.equals("asset") && currentDocument != null) {
			currentAsset = new DocumentAssetData();
			currentAsset.setAppEventID(conference.getEventId());
			currentAsset.setAppClientID(conference.getClientId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString();
		text.setLength(0);

		// Container tags are matched before the field branches, so these names never reach
		// setField.
		if (localName.equals("documents")) {
			save();
		} else if (localName.equals("document")) {
			if (currentDocument != null) {
				documents.add(currentDocument);
			}
			currentDocument = null;
		} else if (localName.equals("asset")) {
			if (currentAsset != null && currentDocument != null) {
				// The document's id must already be set when the asset closes, so the id field has
				// to come before its assets in the feed; otherwise documentId stays null.
				currentAsset.setDocumentId(currentDocument.getId());
				assets.add(currentAsset);
			}
			currentAsset = null;
		} else if (currentAsset != null) {
			setField(currentAsset, localName, value, true);
		} else if (currentDocument != null) {
			setField(currentDocument, localName, value, true);
		}
	}

	private void save() {
		try {
			DocumentDataStore documentStore = new DocumentDataStore(context);
			DocumentAssetStore assetStore = new DocumentAssetStore(context);
			QueryParams params = new QueryParams();
			params.put("appEventID", conference.getEventId());
			params.put("appClientID", conference.getClientId());

			// Bookmarked ids ("1") are read before the delete, because every parsed document's
			// flag is overwritten below.
			Set<String> bookmarked = new HashSet<String>();
			for (DocumentData old : documentStore.query(params)) {
				if ("1".equals(old.getBookmarked())) {
					bookmarked.add(old.getId());
				}
			}
			// Both tables lose every row of this event and client, so documents and assets no
			// longer in the feed disappear.
			documentStore.delete(params);
			assetStore.delete(params);

			for (DocumentData document : documents) {
				// Example: a stored document with id 7 and flag 1 that is still in the feed is
				// saved with 1; a new id is saved with 0.
				document.setBookmarked(bookmarked.contains(document.getId()) ? "1" : "0");
				documentStore.save(document);
			}
			for (int i = 0; i < assets.size(); i++) {
				DocumentAssetData asset = assets.get(i);
				// i counts across all assets of the feed, not per document: the third asset
				// overall, belonging to document 12, gets 12-2.
				if (asset.getId() == null) {
					// Assets without their own id are keyed by document and position.
					asset.setId(asset.getDocumentId() + "-" + i);
				}
				assetStore.save(asset);
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
}
