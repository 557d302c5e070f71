/*
 * Presents a list of stored presenter records as a List of Presenter objects without copying them:
 * the constructor keeps the caller's list and writes go straight into it. Reads wrap the record at
 * an index in a new Presenter each time, so two get calls at the same index return different
 * objects. Lookups such as contains, indexOf and remove(Object) cast the argument to Presenter and
 * compare the underlying records, so any other type throws ClassCastException.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

public class PresenterList extends AbstractList<Presenter> {
	private List<PresenterData> presenterData = null;
	private Conference conference = null;
	
	public PresenterList(List<PresenterData> presenterData, Conference conference) {
		this.presenterData = presenterData;
		this.conference = conference;
	}

	@Override
	public void add(int index, Presenter presenter) {
		presenterData.add(index, presenter.getPresenterData());
	}

	@Override
	public boolean add(Presenter object) {
		return presenterData.add(object.getPresenterData());
	}

	/**
	 * Bulk add and containsAll are not supported and throw UnsupportedOperationException.
	 */
	@Override
	public boolean addAll(Collection<? extends Presenter> collection) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean addAll(int index, Collection<? extends Presenter> collection) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void clear() {
		presenterData.clear();
	}
	
	@Override
	public boolean contains(Object object) {
		return presenterData.contains(((Presenter)object).getPresenterData());
	}
	
	@Override
	public boolean containsAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Presenter get(int index) {
		return new Presenter(presenterData.get(index), conference);
	}

	@Override
	public int indexOf(Object object) {
		return presenterData.indexOf(((Presenter) object).getPresenterData());
	}
	
	@Override
	public boolean isEmpty() {
		return presenterData.isEmpty();
	}
	
	@Override
	public int lastIndexOf(Object object) {
		return presenterData.lastIndexOf(((Presenter) object).getPresenterData());
	}
	
	@Override
	public boolean remove(Object object) {
		return presenterData.remove(((Presenter)object).getPresenterData());
	}
	
	@Override
	public Presenter remove(int index) {
		return new Presenter(presenterData.remove(index), conference);
	}
	
	/**
	 * Returns a new Presenter around the record that was replaced.
	 */
	@Override
	public Presenter set(int index, Presenter presenter) {
		return new Presenter(presenterData.set(index, presenter.getPresenterData()), conference);
	}
	
	@Override
	public int size() {
		return presenterData.size();
	}

}
