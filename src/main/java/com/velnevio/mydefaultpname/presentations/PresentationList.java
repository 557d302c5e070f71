/*
 * List that stores only PresentationData rows and wraps a row in a new Presentation, bound to the
 * stored conference, whenever one is read, replaced or removed. Writes unwrap each Presentation to
 * its data, so contains, indexOf and remove compare the underlying data objects, not wrapper
 * instances. containsAll and addAll at an index throw UnsupportedOperationException.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List of presentations backed by their presentation data.
 */
public class PresentationList extends AbstractList {
    private List<PresentationData> presentationData = null;
    private Conference conference = null;

    public PresentationList(Conference conference) {
        super();
        this.conference = conference;
        presentationData = new ArrayList<PresentationData>();
    }

    /**
     * Keeps the caller's list without copying it, so changes made through either side are shared;
     * getPresentationData2 returns this same backing list.
     */
    public PresentationList(List<PresentationData> presentationData, Conference conference) {
        this.presentationData = presentationData;
        this.conference = conference;
    }

    public boolean add(Object object) {
        // The cast selects the typed overload below; any other element type throws
        // ClassCastException.
        return this.add((Presentation) object);
    }

    /**
     * Adds all presentations from the specified list to this list.
     */
    public void addAllFrom(PresentationList talkList) {
        // Copies the other list's rows, not wrappers; talkList's conference is not carried over,
        // and later reads wrap the rows with this list's conference.
        presentationData.addAll(talkList.presentationData);
    }

    public boolean add(Presentation presentation) {
        return presentationData.add(presentation.getPresentationData());
    }

    public void add(int index, Object object) {
        Presentation presentation = (Presentation)object;
        presentationData.add(index, presentation.getPresentationData());
    }

    /**
     * Returns true even for an empty collection, and reads each element's presentation field
     * directly rather than calling getPresentationData.
     */
    public boolean addAll(Collection collection) {
        for (Presentation presentation : (Collection<Presentation>)collection) {
            presentationData.add(presentation.presentation);
        }
        return true;
    }

    public void clear() {
        presentationData.clear();
    }

    public boolean contains(Object object) {
        return presentationData.contains(((Presentation)object).getPresentationData());
    }

    public boolean containsAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Each call builds a new wrapper, so two gets of the same index return distinct objects.
     */
    public Presentation get(int index) {
        PresentationData data = presentationData.get(index);
        return new Presentation(data, conference);
    }

    public int indexOf(Object object) {
        return presentationData.indexOf(((Presentation) object).getPresentationData());
    }

    public boolean isEmpty() {
        return presentationData.isEmpty();
    }

    public int lastIndexOf(Object object) {
        return presentationData.lastIndexOf(((Presentation) object).getPresentationData());
    }

    public boolean remove(Object object) {
        return presentationData.remove(((Presentation) object).getPresentationData());
    }

    /**
     * Same as remove(int), but typed as Presentation.
     */
    public Presentation removePresentation(int location) {
        return new Presentation(presentationData.remove(location), conference);

    }

    public Object set(int location, Object object) {
        Presentation presentation = (Presentation)object;
        // Returns the row that was replaced, wrapped in a new Presentation.
        return new Presentation(presentationData.set(location, presentation.getPresentationData()), conference);
    }

    public int size() {
        return presentationData.size();
    }

    public List<PresentationData> getPresentationData2() {
        return presentationData;
    }

    public Object remove(int index) {
        return new Presentation(presentationData.remove(index), conference);
    }

    public boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }
}
