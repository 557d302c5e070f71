/*
 * Answers whether the consent screen must be shown. On the way it copies a server-side consent
 * into the stored signed flag, so later checks end at the first test.
 */
package com.velnevio.mydefaultpname.gdpr;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;

/**
 * Decides whether the user still has to give privacy (GDPR) consent for the loaded account.
 */
public class GdprChecker {

    private final AccountDetails accountDetails;
    private final AccountDao accountDao;

    public GdprChecker(AccountDetails accountDetails, AccountDao accountDao) {
        this.accountDetails = accountDetails;
        this.accountDao = accountDao;
    }

    /**
     * True while the account has neither signed the consent in the app nor carries a consent
     * value from the server. A consent the server already holds is recorded on the stored account,
     * so the screen is not shown for it.
     */
    public boolean isConsentRequired() {
        // No account loaded means there is nobody to ask, so the screen is skipped.
        if (accountDetails == null || accountDetails.isGdprSigned()) {
            return false;
        }
        // Any value that AppUtils.isEmptyOrZero rejects, for example "1", counts as consent. The
        // update makes the first branch answer on the next check.
        if (!AppUtils.isEmptyOrZero(accountDetails.getPrivacyConsent())) {
            accountDetails.setGdprSigned(true);
            accountDao.update(accountDetails);
            return false;
        }
        return true;
    }
}
