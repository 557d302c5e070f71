/*
 * Shared state and touch drawing for the slide show. A subclass fills drawingPages with built
 * pages and sets currentSlide. The touch listeners here map each touch into slide bitmap pixels,
 * then add or remove CoordsData strokes on the current page's list. Each change calls
 * applyCoordinates, which repaints both the page canvas and the overlay layer shown in the page
 * image. persistNotes stores a notes row and queues it for sync, and SaveNotesTask rewrites that
 * row's strokes in the background. Touches are ignored until the current slide has a built page
 * with a stroke list and a displayed layered image.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.drawing.DrawingPage;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideNotesSyncer;
import com.velnevio.mydefaultpname.presentations.slides.SlideSize;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the slide show: holds the presentation, the pages built so far (by 1-based slide
 * number), the tool mode flags, paints and touch listeners for drawing, highlighting and erasing,
 * and stores each slide's notes and strokes.
 */
public abstract class BaseActivity extends BaseEventActivity {

	/** Distance in bitmap pixels within which the eraser removes a stroke. */
	private static final float ERASE_RADIUS = 20f;

	protected Presentation presentation = null;
	protected PresentationDao presentationDao = null;
	protected boolean updatedSlides = false;

	/** Pages built by the pager, keyed by 1-based slide number. */
	protected SparseArray<DrawingPage> drawingPages = null;
	/** The 1-based number of the slide shown. */
	protected int currentSlide = 1;

	protected EditText notesEditText = null;
	protected ImageView bookmarkButton = null;
	protected ImageView slideSelectButton = null;
	protected ImageView shareButton = null;
	protected ImageView navMenuButton = null;
	protected PopupWindow slideSelectPopup = null;
	protected LinearLayout colorSelectView = null;

	protected PagerAdapter pagerAdapter = null;
	protected int offscreenPageLimit = 2;

	/**
	 * The erasing flag is read by StrokeTouchListener on every move or lift, to choose between
	 * removing and adding strokes.
	 */
	protected boolean drawing = false;
	protected boolean highlighting = false;
	protected boolean noteTaking = false;
	protected boolean erasing = false;

	/** Quality the strokes are recorded at; it also sets the stroke width of the paints. */
	protected int coordinateQuality = CoordsData.NORMAL_QUALITY;
	/**
	 * Each new stroke copies this colour when it is created, so a change affects only strokes
	 * drawn afterwards.
	 */
	protected String selectedColor = "#ff0000";
	protected Paint highlightPaint = null;
	protected Paint colorPaint = null;
	protected Paint drawPaint = null;

	/** Draws (or, in erase mode, erases) strokes on the current slide. */
	protected View.OnTouchListener defaultTouchListener = new StrokeTouchListener();

	/** Draws highlight rectangles on the current slide. */
	protected View.OnTouchListener pageTouchListener = new HighlightTouchListener();

	/**
	 * The notes of the slide shown.
	 */
	protected abstract NotesData getCurrentNotes();

	/**
	 * Clears the per-slide state when the slide set changes.
	 */
	protected abstract void resetSlideState();

	/**
	 * Closes any open popup.
	 */
	public abstract void dismiss(View v);

	@Override
	protected void setUpViews() {
		if (presentation != null && AppUtils.hasText(presentation.getTitle())) {
			setTitleText(presentation.getTitle());
		}
	}

	/**
	 * A transparent bitmap of the slide's size, for a drawing layer.
	 */
	protected Bitmap createBlankBitmap(SlideSize size) {
		// Bitmap.createBitmap rejects a zero width or height, so a slide of unknown size (0 x 0)
		// still gets a 1 x 1 layer.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, size.getWidth()), Math.max(1, size.getHeight()), Bitmap.Config.ARGB_8888);
		// The layer starts fully transparent so that only strokes cover the slide image beneath
		// it.
		bitmap.eraseColor(Color.TRANSPARENT);
		return bitmap;
	}

	/**
	 * The strokes stored for the given notes row; empty when there are none or the query fails.
	 */
	protected List<CoordsData> loadCoordinates(NotesData notes) {
		List<CoordsData> coords = new ArrayList<CoordsData>();
		// A null notes row gives the empty list, so callers can always iterate over the result or
		// add to it.
		if (notes == null) {
			return coords;
		}
		try {
			Dao<CoordsData, Integer> dao = databaseHelper.getDao(CoordsData.class);
			// Filters on the notesID column, the same value SaveNotesTask writes into each stroke
			// before storing it.
			coords.addAll(dao.queryBuilder().where().eq("notesID", notes.getId()).query());
		} catch (SQLException e) {
			// The query throws before addAll runs, so a failure returns the still-empty list.
			Crashlytics.logException(e);
		}
		return coords;
	}

	/**
	 * Redraws the strokes on the page canvas, and on the visible drawing layer of the page that
	 * owns the canvas.
	 */
	protected void applyCoordinates(List<CoordsData> coords, Canvas canvas) {
		if (coords == null || canvas == null) {
			return;
		}
		// CLEAR mode wipes every pixel; drawing TRANSPARENT in the default mode would leave the
		// old strokes. The full list is then redrawn, so removed strokes disappear.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		AppUtils.drawCoordinates(canvas, coords, coordinateQuality);

		// The page is matched by the identity of its canvas. A canvas that belongs to no built
		// page gets only the redraw above.
		DrawingPage page = findPage(canvas);
		if (page != null) {
			Bitmap layer = getDrawingLayer(page);
			if (layer != null) {
				// The overlay bitmap is what the page image shows, so it is cleared and redrawn
				// too. The invalidate makes the ImageView display the new pixels.
				Canvas layerCanvas = new Canvas(layer);
				layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				AppUtils.drawCoordinates(layerCanvas, coords, coordinateQuality);
				ImageView imageView = getPageImage(page);
				if (imageView != null) {
					imageView.invalidate();
				}
			}
		}
	}

	/**
	 * Saves the notes row and queues it for syncing.
	 */
	protected void persistNotes(NotesData notes) {
		if (notes == null) {
			return;
		}
		try {
			// The synced field is set to "0" before the save, so the stored row carries that
			// value.
			notes.setSynced("0");
			databaseHelper.getNotesDao().createOrUpdate(notes);
		} catch (SQLException e) {
			Crashlytics.logException(e);
			// Returns before queueing, so no sync row is made for a notes row that failed to save.
			return;
		}

		SyncData data = new SyncData();
		// Set after createOrUpdate, which can assign the ID of a new row, so the sync row refers
		// to the stored ID as text.
		data.setDataId(String.valueOf(notes.getId()));
		data.setDataType(SyncData.SLIDE_DATA_TYPE);
		data.setPostData(SlideNotesSyncer.buildPostData(getAccountDetails(), notes));
		new SyncDataDao(getApplicationContext(), getConference()).create(data);
		// The sync row is stored first and then handed to the immediate sync.
		Navigator.startSyncNow(getApplicationContext(), data);
	}

	private DrawingPage currentPage() {
		// The lookup uses the 1-based slide number as key, so slide 1 is key 1. It gives null for
		// a slide the pager has not built.
		return drawingPages == null ? null : drawingPages.get(currentSlide);
	}

	private DrawingPage findPage(Canvas canvas) {
		if (drawingPages == null) {
			return null;
		}
		// A linear scan over the built pages, compared with == on the canvas object.
		for (int i = 0; i < drawingPages.size(); i++) {
			DrawingPage page = drawingPages.valueAt(i);
			if (page != null && page.getCanvas() == canvas) {
				return page;
			}
		}
		return null;
	}

	private ImageView getPageImage(DrawingPage page) {
		View view = page.getView();
		// Null when the page has no view yet, which callers treat as having no image.
		return view == null ? null : (ImageView) view.findViewById(R.id.pager_image);
	}

	/**
	 * The bitmap of the drawing layer (layer 1) laid over the slide image of the page.
	 */
	private Bitmap getDrawingLayer(DrawingPage page) {
		ImageView imageView = getPageImage(page);
		if (imageView == null) {
			return null;
		}
		Drawable drawable = imageView.getDrawable();
		// The overlay is layer index 1 of a LayerDrawable. A plain drawable, a one-layer stack or
		// a non-bitmap layer gives null, which turns off touch mapping and the overlay redraw.
		if (drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 1) {
			Drawable layer = ((LayerDrawable) drawable).getDrawable(1);
			if (layer instanceof BitmapDrawable) {
				return ((BitmapDrawable) layer).getBitmap();
			}
		}
		return null;
	}

	/**
	 * Maps a touch on the page image to slide bitmap coordinates, through the displayed rectangle
	 * of the image. Null when the page has no displayed image.
	 */
	private float[] toBitmapPoint(DrawingPage page, MotionEvent event) {
		if (page.getAttacher() == null || page.getAttacher().getDisplayRect() == null) {
			return null;
		}
		RectF rect = page.getAttacher().getDisplayRect();
		Bitmap layer = getDrawingLayer(page);
		if (layer == null || rect.width() <= 0 || rect.height() <= 0) {
			return null;
		}
		// Scales screen pixels to bitmap pixels, so strokes stay aligned at any zoom. For example,
		// with the display rect left at 100 and 500 wide and the layer 1000 wide, a touch at x 350
		// gives (350 - 100) * 1000 / 500 = 500. A touch outside the rect maps outside the bitmap's
		// range.
		float x = (event.getX() - rect.left) * layer.getWidth() / rect.width();
		float y = (event.getY() - rect.top) * layer.getHeight() / rect.height();
		return new float[] { x, y };
	}

	private CoordsData newCoords(float downX, float downY, float upX, float upY, boolean highlight) {
		CoordsData coords = new CoordsData();
		coords.downx = downX;
		coords.downy = downY;
		coords.upx = upX;
		coords.upy = upY;
		// Quality and colour are stored on each stroke as they are at the moment it is drawn.
		coords.quality = coordinateQuality;
		coords.isHighlight = highlight;
		coords.setColor(selectedColor);
		// currentPage() is not null here, because PageTouchListener checks it before calling
		// onPageTouch. With no notes row, the stroke keeps no notesID until SaveNotesTask assigns
		// one.
		NotesData notes = currentPage().getNotes();
		if (notes != null) {
			coords.notesID = notes.getId();
			coords.appEventID = notes.getAppEventID();
		}
		return coords;
	}

	private static float distanceToSegment(float px, float py, CoordsData c) {
		float dx = c.upx - c.downx;
		float dy = c.upy - c.downy;
		float lengthSq = dx * dx + dy * dy;
		// Projects the point onto the segment and clamps t to [0, 1], so the ends count as nearest
		// points. A zero-length segment is treated as a point. For example, with segment
		// (0,0)-(10,0) and point (15,3), t = 1.5 is clamped to 1, the nearest point is (10,0), and
		// the distance is about 5.83.
		float t = lengthSq == 0 ? 0 : ((px - c.downx) * dx + (py - c.downy) * dy) / lengthSq;
		t = Math.max(0, Math.min(1, t));
		float nx = c.downx + t * dx - px;
		float ny = c.downy + t * dy - py;
		return (float) Math.sqrt(nx * nx + ny * ny);
	}

	/**
	 * Passes touches on the current page, mapped to slide bitmap coordinates, to onPageTouch; a
	 * touch is not taken while there is no page with strokes or no displayed image.
	 */
	private abstract class PageTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			DrawingPage page = currentPage();
			if (page == null || page.getCoords() == null) {
				// Returning false leaves the touch to other handlers and stops the rest of the
				// gesture from coming here.
				return false;
			}
			float[] point = toBitmapPoint(page, event);
			if (point == null) {
				return false;
			}
			onPageTouch(page, event, point);
			// Returning true on ACTION_DOWN is what makes the later MOVE and UP events of the
			// gesture reach this listener.
			return true;
		}

		protected abstract void onPageTouch(DrawingPage page, MotionEvent event, float[] point);
	}

	/**
	 * Records a stroke segment for each move; in erase mode removes the strokes under the finger.
	 */
	private class StrokeTouchListener extends PageTouchListener {
		private float lastX;
		private float lastY;

		@Override
		protected void onPageTouch(DrawingPage page, MotionEvent event, float[] point) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// DOWN only records the start point. Each stroke is the segment from the last
					// point to the new one.
					lastX = point[0];
					lastY = point[1];
					break;
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_UP:
					// Only the current point is tested, against every stroke, and highlights are
					// skipped. The page is redrawn only when something was removed.
					if (erasing) {
						boolean removed = false;
						Iterator<CoordsData> it = page.getCoords().iterator();
						while (it.hasNext()) {
							CoordsData c = it.next();
							if (!c.isHighlight && distanceToSegment(point[0], point[1], c) <= ERASE_RADIUS) {
								it.remove();
								removed = true;
							}
						}
						if (removed) {
							applyCoordinates(page.getCoords(), page.getCanvas());
						}
					} else {
						// Each move adds one short segment, so a drag of 20 moves stores 20
						// CoordsData rows.
						page.getCoords().add(newCoords(lastX, lastY, point[0], point[1], false));
						applyCoordinates(page.getCoords(), page.getCanvas());
					}
					// The last point moves on in both modes, so drawing after an erase would
					// continue from here.
					lastX = point[0];
					lastY = point[1];
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Records a highlight rectangle from where the finger went down to where it was lifted.
	 */
	private class HighlightTouchListener extends PageTouchListener {
		private float downX;
		private float downY;

		@Override
		protected void onPageTouch(DrawingPage page, MotionEvent event, float[] point) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = point[0];
					downY = point[1];
					break;
				case MotionEvent.ACTION_UP:
					// min and max put the top-left corner in down and the bottom-right in up,
					// whatever the drag direction. For example, a drag from (300,200) to (100,50)
					// is stored as (100,50)-(300,200).
					page.getCoords().add(newCoords(Math.min(downX, point[0]), Math.min(downY, point[1]),
							Math.max(downX, point[0]), Math.max(downY, point[1]), true));
					applyCoordinates(page.getCoords(), page.getCanvas());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Replaces the strokes stored for a notes row with the given snapshot, off the main thread.
	 */
	protected class SaveNotesTask extends AsyncTask<Void, Void, Void> {
		private final List<CoordsData> coords;
		private final NotesData notes;

		public SaveNotesTask(List<CoordsData> coords, NotesData notes) {
			this.coords = coords;
			this.notes = notes;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (notes == null) {
				return null;
			}
			try {
				Dao<CoordsData, Integer> dao = databaseHelper.getDao(CoordsData.class);
				DeleteBuilder<CoordsData, Integer> delete = dao.deleteBuilder();
				// All strokes of the row are deleted before the list is inserted, so strokes
				// erased on screen also leave storage.
				delete.where().eq("notesID", notes.getId());
				delete.delete();
				for (CoordsData c : coords) {
					// Binds every stroke to this row, including those drawn while the page had no
					// notes ID.
					c.notesID = notes.getId();
					dao.create(c);
				}
			} catch (SQLException e) {
				// Failures are only logged; the task returns nothing, so the caller is not told.
				Crashlytics.logException(e);
			}
			return null;
		}
	}
}
