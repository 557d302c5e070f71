/*
 * Concrete interactor that keeps the base class's booth query unchanged.
 */
package com.velnevio.mydefaultpname.booths.interactor;

class BoothInteractor extends BaseBoothInteractor
{
	protected BoothInteractor(Builder builder) {
		super(builder);
	}

}
