/*
 * Binds JanusQrScannerActivity's scanner view, logo and status text fields from the given root
 * view, and clears them in unbind.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class JanusQrScannerActivity_ViewBinding implements Unbinder
{
    private JanusQrScannerActivity target;

    /**
     * Each lookup throws IllegalStateException if its id is missing or the view has another type.
     */
    public JanusQrScannerActivity_ViewBinding(JanusQrScannerActivity target, View source)
    {
        this.target = target;

        target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        JanusQrScannerActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScannerView = null;
        target.logo = null;
        target.statusView = null;
    }
}
