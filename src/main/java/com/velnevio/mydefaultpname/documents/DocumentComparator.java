package com.velnevio.mydefaultpname.documents;

import static com.velnevio.mydefaultpname.AppUtils.hasText;

import java.util.Comparator;

/**
 * Orders documents by group, then by their order value.
 */
public class DocumentComparator implements Comparator<Object> {
	@Override
	public int compare(Object first, Object second) {
		// A step is skipped when either side's value is blank. If both steps are skipped, the
		// documents compare equal.
		int result = 0;
		DocumentData doc1 = (DocumentData) first;
		DocumentData doc2 = (DocumentData) second;

		// Documents should be divided first by their group since they
		// are displayed in groups in the search view
		if (hasText(doc1.getGroup()) && hasText(doc2.getGroup())) {
			result = doc1.getGroup().compareTo(doc2.getGroup());
			if (result != 0) {
				return result;
			}
		}

		// Within a group, documents are sorted by their order field
		if (hasText(doc1.getOrder()) && hasText(doc2.getOrder())) {
			try {
				// Comparing numerically puts "2" before "10", which a text comparison would not.
				result = Integer.parseInt(doc1.getOrder()) - Integer.parseInt(doc2.getOrder());
			} catch (NumberFormatException e) {
				// The order is not numeric, fall back to a string comparison
				result = doc1.getOrder().compareToIgnoreCase(doc2.getOrder());
			}
		}

		return result;
	}
}
