/*
 * Base fragment that receives ImageLoader, ImageOptions and EventBus by injection, inflates
 * getLayoutResId and binds its views with ButterKnife. It registers with the bus in onCreate and
 * unregisters in onDestroy, so it receives events for its whole lifetime, not only while visible.
 */
package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.g0.BusEvent;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class DagBaseFragment extends DaggerFragment {

    @Inject protected ImageLoader imageLoader;
    @Inject protected ImageOptions imageCache;
    @Inject protected EventBus eventBus;
    protected View rootView = null;

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DaggerFragment injects in onAttach, so eventBus is already set here. It is paired with
        // the unregister call in onDestroy.
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    protected abstract int getLayoutResId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe public void onEvent(BusEvent event) {}
}
