/*
 * Website button that expands the button's web link through AccountUrlTemplate. The template form
 * is chosen by the first non-null of presenter, presentation and speakerInfo, with the
 * account-only form used if none is set. The resulting URL opens with openWebLink for external
 * links and openWebUrl otherwise. With no menu button, no link text, or a blocked role, the click
 * shows a no-website toast, and isLocked uses the same role comparison.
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
 * Opens the menu button's web link; locked for accounts with role "7".
 */
public class RestrictedWebsiteMenuItem extends BaseMenuButton {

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
                // account is dereferenced without a null check, here and in isLocked, so it must
                // be set. Because the comparison is written "7".equals, a null role does not block
                // the link.
                if (menuButton != null && AppUtils.hasText(menuButton.getWebLink()) && !"7".equals(account.getRole())) {
                    String urlTemplate;
                    
                    if (presenter != null) {
                        AccountUrlTemplate template = new AccountUrlTemplate(account, menuButton.getWebLink(), presenter);
                        urlTemplate = template.getTemplate();
                    } else if (presentation != null) {
                        AccountUrlTemplate template = new AccountUrlTemplate(account, menuButton.getWebLink(),presentation);
                        urlTemplate = template.getTemplate();
                    } else if (speakerInfo != null) {
                        AccountUrlTemplate template = new AccountUrlTemplate(account, menuButton.getWebLink(),speakerInfo);
                        urlTemplate = template.getTemplate();
                    } else {
                        AccountUrlTemplate template = new AccountUrlTemplate(account, menuButton.getWebLink());
                        urlTemplate = template.getTemplate();
                    }
                    
                    
                    // Both branches receive the same expanded URL; only the Navigator method
                    // differs.
                    if (menuButton.isExternalLink()) {
                        Navigator.openWebLink(v.getContext(), urlTemplate);
                    } else {
                        Navigator.openWebUrl(v.getContext(), urlTemplate);
                    }                 
                } else {
                    AppUtils.showToast(v.getContext(), v.getContext().getString(R.string.no_website_available));
                }
            }
        };
    }
    
    @Override
    public boolean isLocked() {
        return "7".equals(account.getRole());
    }

}
