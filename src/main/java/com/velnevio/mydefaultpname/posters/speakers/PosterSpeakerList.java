/*
 * Presents a list of PosterData as a List of PosterSpeakerItem objects. Reads wrap the backing
 * element in a new item, and writes unwrap an item's posterData into the same list that was passed
 * in, so changes reach the caller's list. Lookups such as contains and indexOf compare PosterData
 * values, not wrappers. An argument that is not a PosterSpeakerItem throws ClassCastException.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * List view over PosterData that hands out {@link PosterSpeakerItem} wrappers.
 */
public class PosterSpeakerList extends AbstractList<Object> {
	/**
	 * The list is shared, not copied, with the caller.
	 */
	private List<PosterData> posters = null;
	private Conference conference = null;
	
	public PosterSpeakerList(List<PosterData> posters, Conference conference) {
		this.posters = posters;
		this.conference = conference;
	}

	public void add(int position, Object object) {
		PosterSpeakerItem poster = (PosterSpeakerItem)object;
		posters.add(position, poster.posterData);
	}

	public boolean addAll(Collection<? extends Object> collection) {	
		// Bulk addition is unsupported, and so is containsAll.
		throw new UnsupportedOperationException();
	}

	public void clear() {
		posters.clear();
	}

	public boolean contains(Object object) {
		PosterSpeakerItem poster = (PosterSpeakerItem)object;
		return posters.contains(poster.posterData);
	}

	public boolean containsAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	public Object get(int index) {
		// Each call builds a new wrapper, so two reads of the same index return distinct objects.
		// The AbstractList iterator also goes through get, so for-each loops see fresh wrappers
		// too.
		PosterData data = posters.get(index);
		return new PosterSpeakerItem(data, conference);
	}

	public int indexOf(Object object) {
		PosterSpeakerItem poster = (PosterSpeakerItem)object; 
		return posters.indexOf(poster.posterData);
	}

	public boolean isEmpty() {
		return posters.isEmpty();
	}

	public int lastIndexOf(Object object) {
		PosterSpeakerItem poster = (PosterSpeakerItem)object;
		return posters.lastIndexOf(poster.posterData);
	}

	public Object remove(int index) {
		// Removes the data and returns it in a new wrapper.
		return new PosterSpeakerItem(posters.remove(index), conference);
	}

	public Object set(int index, Object object) {
		PosterSpeakerItem poster = (PosterSpeakerItem)object;
		// Returns a wrapper of the element that was replaced.
		return new PosterSpeakerItem(posters.set(index, poster.posterData), conference);
	}

	public int size() {
		return posters.size();
	}

	public boolean addAll(int location, Collection<? extends Object> collection) {
		throw new UnsupportedOperationException();
	}

	public boolean remove(Object object) {
		PosterSpeakerItem poster = (PosterSpeakerItem)object;
		return posters.remove(poster.posterData);
	}

	public boolean add(Object object) {
		PosterSpeakerItem poster = (PosterSpeakerItem)object;
		return posters.add(poster.posterData);
	}
}
