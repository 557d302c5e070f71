/*
 * Orders users by last name with the default-locale Collator, so case and accents follow locale
 * rules. First names are not compared, and arguments that are not AppUser fail the casts.
 */
package com.velnevio.mydefaultpname.appusers;

import java.text.Collator;
import java.util.Comparator;

public class AppUserNameComparator implements Comparator{

	private Collator collator = Collator.getInstance();

	
	public int compare(Object arg0, Object arg1) {	
       AppUser user1 = (AppUser) arg0;
       AppUser user2 = (AppUser) arg1;
        
       return collator.compare(user1.getLastName(), user2.getLastName());
	}
	
}
