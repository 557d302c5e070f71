/*
 * Plain mutable holder with no logic except release; the drawing and pager code set and read its
 * fields. The view-bound fields and the data fields live for different lengths of time, which is
 * why release clears only the view-bound ones.
 */
package com.velnevio.mydefaultpname.drawing;

import android.graphics.Canvas;
import android.view.View;

import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The drawing state of one slide page: the canvas drawn on, the zoom attacher of its image, the
 * page view, the stroke coordinates and the typed notes. release() drops the view objects when the
 * page leaves the pager; coordinates and notes stay for when it is built again.
 */
public class DrawingPage {

    /**
     * Null until the page is built, and null again after release.
     */
    private Canvas canvas = null;
    private PhotoViewAttacher attacher = null;
    private View view = null;
    private NotesData notes = null;
    /**
     * Null until set; getCoords hands out this same list, so changes made through it change the
     * page.
     */
    private List<CoordsData> coords = null;

    public Canvas getCanvas() {
        return canvas;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public void setAttacher(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public NotesData getNotes() {
        return notes;
    }

    public void setNotes(NotesData notes) {
        this.notes = notes;
    }

    /**
     * @return the stroke coordinates; the list itself is changed by the drawing code
     */
    public List<CoordsData> getCoords() {
        return coords;
    }

    public void setCoords(List<CoordsData> coords) {
        this.coords = coords;
    }

    /**
     * Calling it twice is harmless: the attacher is cleaned up only while it is non-null, then
     * cleared.
     */
    public void release() {
        if (attacher != null) {
            // cleanup lets the PhotoView attacher drop its hold on the image view before the
            // reference is released.
            attacher.cleanup();
            attacher = null;
        }
        canvas = null;
        view = null;
    }
}
