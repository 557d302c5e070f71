/*
 * Reads booth rows through ORMLite and builds the keyword list that matches a search pattern. The
 * DAO is taken from the database helper in the constructor, and getDao returns it for every
 * BaseDao operation. Rows are keyed by the boothID column.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.CaseInsensitiveComparator;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoothDao extends BaseDao<BoothData, String> {
	
	public static final String[] SEARCH_FIELDS = new String[] {
		"companyName", "companyBoothNumber", "companyKeywords", "companyCity",
		"companyState", "companyCountry", "companyEmail", "companyFacebook",
		"companyTwitter", "internalSearchField", "companyDescriptionLong"
	};

	private Dao<BoothData, String> dao = null;
		
	public BoothDao(Context c) {
		super(c);
		dao = getHelper().getBoothDao();
	}

	@Override
	protected Dao<BoothData, String> getDao() {
		return dao;
	}

	/**
	 * Changes the caller's params so that only distinct, non-empty companyKeywords values are
	 * fetched, then splits each value on "|". For "Robotics| AI |robotics" and the pattern "ro",
	 * the result is "Robotics", "robotics". The match ignores case, but duplicates are dropped
	 * only when their trimmed text is exactly equal. The list is sorted without regard to case. A
	 * null or empty pattern keeps every keyword.
	 */
	public List<String> searchCompanyKeywords(QueryParams params, CharSequence pattern) {
		params.notEqual("companyKeywords", "");
		params.selectColumns(new String[] {"companyKeywords"});
		params.setDistinct(true);
		
		List<BoothData> results = query(params);
		List<String> keywords = new ArrayList<String>();
		
		for(BoothData data : results) {
			String[] keywordList = data.getCompanyKeywords().split("\\|");
		
			for(String word : keywordList) {
				if (AppUtils.hasText(word) && !keywords.contains(word.trim())) {
					if (pattern != null && !"".equals(pattern)) {
						if (word.toUpperCase().contains(pattern.toString().toUpperCase())) {
							keywords.add(word.trim());
						}
					} else {
						keywords.add(word.trim());
					}
				}
			}
		}
		
		Collections.sort(keywords, new CaseInsensitiveComparator());
		
		return keywords;
	}

	@Override
	protected String getIdColumnName() {
		return "boothID";
	}
}
