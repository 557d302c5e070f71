/*
 * Materials menu button whose click opens a URL built by a PresentationViewRequest, either in-app
 * or externally. The inherited fields are read inside the listener, so the URL reflects their
 * values at click time, not when getClickListener was called.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationViewRequest;

public class MaterialsMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconmaterials;
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.materials);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // presentation must be non-null; its other URL is built into a request with the
                // account, and openExternally passes through to openUrlMaybeExternal.
                Navigator.openUrlMaybeExternal(v.getContext(), new PresentationViewRequest(presentation,account,presentation.getUrlOther()).buildUrl(),openExternally);
            }
        };
    }

}
