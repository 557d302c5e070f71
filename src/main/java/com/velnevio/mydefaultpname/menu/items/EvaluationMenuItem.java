/*
 * Evaluation menu button. A click opens the presentation's evaluation URL when one exists, passing
 * the inherited openExternally flag through. Otherwise it opens the auto sign-in screen for the
 * inherited account.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class EvaluationMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconevaluation;
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.evaluation);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are required. A null presentation, or an evaluation URL without
                // text, sends the user to auto sign-in instead.
                if (presentation != null && AppUtils.hasText(presentation.getEvalUrl())) {
                    Navigator.openUrlMaybeExternal(v.getContext(), presentation.getEvalUrl(), openExternally);
                } else {
                    Navigator.openAutoSignin(v.getContext(), account);
                }
            }
        };
    }

    
}
