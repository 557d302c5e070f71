/*
 * Splits a token string on @@@. Both validity checks need exactly five parts, while getFourthPart
 * needs only four and throws on fewer.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.AppUtils;

public class AccountTokens {

	private String[] split;
	
	
	public AccountTokens(String tokens){
		split = tokens.split("@@@");
	}
	
	public String getFourthPart(){
		return split[3];
	}
	
	public boolean isFirstPartValid() {
		return split.length == 5
				   && AppUtils.isYesValue(split[0]);
	}

	public boolean isThirdPartValid() {
		return split.length == 5
				   && AppUtils.isYesValue(split[2]);
	}

}
