/*
 * Website button that tries three sources in order. First is the menu button's web link, expanded
 * through AccountUrlTemplate; next is the booth's company website; last is the presenter's first,
 * then second, social website. The templated link opens with openWebLink or openWebUrl depending
 * on isExternalLink, and each fallback opens with openWebLink. When no source applies, a
 * person-specific or general no-website toast is shown. isLocked checks presenter, booth, then
 * menu button, an order unlike the click path.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountUrlTemplate;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the menu button's web link, or else a company's or a presenter's website.
 */
public class WebsiteMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconwebsite;
    }
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.website);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The configured web link is used when an account is set and its role is not "7".
                if (menuButton != null && AppUtils.hasText(menuButton.getWebLink()) && account != null && !"7".equals(account.getRole())) {
                    String urlTemplate;
                    
                    // The template form is chosen by the first non-null subject. The poster form
                    // is the only one built without the account.
                    if (presenter != null) {
                        AccountUrlTemplate template = new AccountUrlTemplate(account, menuButton.getWebLink(),presenter);
                        urlTemplate = template.getTemplate();
                    } else if (presentation != null) {
                        AccountUrlTemplate template = new AccountUrlTemplate(account, menuButton.getWebLink(),presentation);
                        urlTemplate = template.getTemplate();
                    } else if (speakerInfo != null) {
                        AccountUrlTemplate template = new AccountUrlTemplate(account, menuButton.getWebLink(),speakerInfo);
                        urlTemplate = template.getTemplate();
                    } else if (poster != null) {
                        AccountUrlTemplate template = new AccountUrlTemplate(menuButton.getWebLink(),poster);
                        urlTemplate = template.getTemplate();
                    } else {
                        AccountUrlTemplate template = new AccountUrlTemplate(account, menuButton.getWebLink());
                        urlTemplate = template.getTemplate();
                    }
                    
                    if (menuButton.isExternalLink()) {
                        Navigator.openWebLink(v.getContext(), urlTemplate);
                    } else {
                        Navigator.openWebUrl(v.getContext(), urlTemplate);
                    }                 
                } else if (booth != null && AppUtils.hasText(booth.getCompanyWebsite())) {
                    // This branch is reached whenever the web-link path does not apply, including
                    // a null account or role "7".
                    Navigator.openWebLink(v.getContext(), booth.getCompanyWebsite());
                } else if (presenter != null) {
                    if (AppUtils.hasText(presenter.getSocialWebsite())) {
                        Navigator.openWebLink(v.getContext(), presenter.getSocialWebsite());
                    } else if (AppUtils.hasText(presenter.getSocialWebsite2())) {
                        Navigator.openWebLink(v.getContext(), presenter.getSocialWebsite2());
                    } else {
                        AppUtils.showToast(v.getContext(), v.getContext().getString(R.string.no_website_available_for_person));
                    }
                } else {
                    AppUtils.showToast(v.getContext(), v.getContext().getString(R.string.no_website_available));
                }
            }
        };
    }
    
    @Override
    public boolean isLocked() {
        if (presenter != null) {
            // A presenter locks the item whenever getSocialWebsite has no text, even if
            // getSocialWebsite2 has one.
            return !AppUtils.hasText(presenter.getSocialWebsite());
        } else if (booth != null) {
            return !AppUtils.hasText(booth.getCompanyWebsite());
        } else if (menuButton != null) {
            // With no account, or no access level on the button, the item is not locked.
            if (account == null) {
                return false;
            } else if (!AppUtils.hasText(menuButton.getAccessLevel())) {
                return false;
            } else if (AppUtils.hasText(menuButton.getWebLink()) && menuButton.getAccessLevel().toLowerCase().contains(account.getAccountAccessLevel().toLowerCase())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    
}
