/*
 * Wraps the coExhibitors JSON array that Gson parses into CoExhibitor objects. The list stays null
 * when the key is absent.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoExhibitorList {

	@SerializedName("coExhibitors") private List<CoExhibitor> coExhibitors;

	public List<CoExhibitor> getCoExhibitors() {
		return coExhibitors;
	}
	
}
