/*
 * Wires the app's dependency graph for Dagger's Android injection. The constructor creates cached
 * providers for the HTTP client, image loader, image options, event bus and Janus config.
 * inject(EventScribeApplication) then fills the application's dispatching injectors with
 * class-keyed maps whose values are the nested subcomponent builder providers. Each builder's
 * build() returns an Impl that copies the shared cached objects, plus a few per-screen extras,
 * into the activity or fragment. Callers must go through build(), then application(...), then
 * build() on the builder, because the constructor reads that Application to seed every
 * context-dependent provider.
 */
package com.velnevio.mydefaultpname.injection;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.velnevio.mydefaultpname.AppClientInjector;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseMembersInjector;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.loader.ImageLoaderManager;
import com.velnevio.mydefaultpname.images.loader.ImageManagerProvider;
import com.velnevio.mydefaultpname.janus.AppEventStore;
import com.velnevio.mydefaultpname.janus.JanusApiClient;
import com.velnevio.mydefaultpname.janus.JanusApiClientFactory;
import com.velnevio.mydefaultpname.janus.JanusConfigProvider;
import com.velnevio.mydefaultpname.janus.JanusConfigProviderFactory;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusInjector;
import com.velnevio.mydefaultpname.janus.JanusJsonRepository;
import com.velnevio.mydefaultpname.janus.JanusJsonRepositoryFactory;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.AppsFragmentInjector;
import com.velnevio.mydefaultpname.janus.apps.JanusAppSearchFragment;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragmentInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  /**
   * Wraps the Application given to the builder; the constructor reads it once to derive
   * contextProvider.
   */
  private Provider<Application> applicationProvider;

  /**
   * The same Application typed as a Context and cached by DoubleCheck. It goes to the JSON
   * repository and API client factories, and it is read directly for every AppRepository and
   * AppEventStore built during injection.
   */
  private Provider<Context> contextProvider;

  /**
   * Field initializers run before the constructor body, so all ten builder providers already
   * exist, each holding this component, when the constructor starts. This one is stored under
   * JanusLoadActivity in the activity map built by inject.
   */
  private Provider<JanusLoadActivitySubcomponent.Builder> loadActivityBuilderProvider =
      new FeedNewCommentActivityBuilderProvider(this);

  /**
   * Stored under JanusQrScannerActivity in the activity map built by inject.
   */
  private Provider<JanusQrScannerActivitySubcomponent.Builder> qrScannerBuilderProvider =
      new FeedNewFeedActivityBuilderProvider(this);

  /**
   * Stored under FeedImageActivity in the activity map built by inject.
   */
  private Provider<FeedImageActivitySubcomponent.Builder> feedImageBuilderProvider =
      new FeedNewCommentSubcomponentProvider(this);

  /**
   * Stored under FeedNewCommentActivity in the activity map built by inject.
   */
  private Provider<FeedNewCommentActivitySubcomponent.Builder> feedNewCommentBuilderProvider =
      new GdprActivityBuilderProvider(this);

  /**
   * Stored under FeedNewFeedActivity in the activity map built by inject.
   */
  private Provider<FeedNewFeedActivitySubcomponent.Builder> feedNewFeedBuilderProvider =
      new JanusQrScannerActivityBuilderProvider(this);

  /**
   * Stored under GdprActivity in the activity map built by inject.
   */
  private Provider<GdprActivitySubcomponent.Builder> gdprBuilderProvider =
      new FeedHeaderBuilderProvider(this);

  /**
   * Stored under JanusFindEventsFragment in the support fragment map that fragmentInjector builds
   * on every call.
   */
  private Provider<JanusFindEventsFragmentSubcomponent.Builder> findEventsBuilderProvider =
      new JanusLoadActivityBuilderProvider(this);

  /**
   * Stored under JanusAppSearchFragment in the support fragment map built by fragmentInjector.
   */
  private Provider<JanusAppSearchFragmentSubcomponent.Builder> appSearchBuilderProvider =
      new JanusLoadSubcomponentProvider(this);

  /**
   * Stored under JanusSettingsFragment in the support fragment map built by fragmentInjector.
   */
  private Provider<JanusSettingsFragmentSubcomponent.Builder> settingsBuilderProvider =
      new GdprSubcomponentProvider(this);

  /**
   * Stored under JanusMyAppsSearchFragment in the support fragment map built by fragmentInjector.
   */
  private Provider<JanusMyAppsSearchFragmentSubcomponent.Builder> myAppsSearchBuilderProvider =
      new FeedImageActivityBuilderProvider(this);

  /**
   * Cached HTTP client, read only by inject(EventScribeApplication), which hands it to
   * AppClientInjector.
   */
  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  /**
   * Cached image loader, injected as the image cache into each of the ten activity and fragment
   * targets.
   */
  private Provider<ImageLoaderManager> imageLoaderProvider;

  /**
   * Cached ImageOptions; only the four fragment subcomponents receive it, as their image helper.
   */
  private Provider<ImageOptions> imageConfigProvider;

  /**
   * Cached EventBus, injected into each of the ten activity and fragment targets.
   */
  private Provider<EventBus> eventBusProvider;

  /**
   * Cached JSON repository built from the context; it is read only when janusViewModelProvider is
   * constructed.
   */
  private Provider<JanusJsonRepository> janusServiceProvider;

  /**
   * Cached Janus config combining the repository and API client. JanusLoadActivity and all four
   * fragments receive it; no other activity does.
   */
  private Provider<JanusConfigProvider> janusViewModelProvider;

  /**
   * Cached API client built from the context; like the repository, it is read only to build
   * janusViewModelProvider.
   */
  private Provider<JanusApiClient> janusRepositoryProvider;

  /**
   * Assigns providers in dependency order. contextProvider comes before the two factories that
   * take it, and janusServiceProvider and janusRepositoryProvider come before
   * janusViewModelProvider. Each factory receives the field's current value, so swapping the order
   * would hand it null. DoubleCheck.provider makes the first get() create the object and every
   * later get() on this component return that same instance.
   */
  @SuppressWarnings("unchecked")
  AppComponentImpl(AppComponentBuilder builder, FeedNewCommentActivityBuilderProvider feedNewCommentActivitySubcomponentBuilderProvider) {

    // InstanceFactory returns the stored Application on every get(); the builder already refused
    // null.
    this.applicationProvider = dagger.internal.InstanceFactory.create(builder.application);
    // The raw cast lets the Application provider serve as a Provider<Context>. That cast is the
    // unchecked conversion the annotation above silences.
    this.contextProvider = dagger.internal.DoubleCheck.provider((Provider) applicationProvider);
    // The factory objects from these getInstance/instance calls are only wrapped here; DoubleCheck
    // postpones their get() until the first request.
    this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(BoothVisitSyncer.getInstance());
    this.imageLoaderProvider = dagger.internal.DoubleCheck.provider(ImageManagerProvider.getInstance());
    this.eventBusProvider = dagger.internal.DoubleCheck.provider(EventBusProvider.instance());
    // The factory receives contextProvider itself rather than a Context value taken from it.
    this.janusServiceProvider =
        dagger.internal.DoubleCheck.provider(new JanusJsonRepositoryFactory(contextProvider));
    this.janusRepositoryProvider = dagger.internal.DoubleCheck.provider(new JanusApiClientFactory(contextProvider));
    this.janusViewModelProvider = dagger.internal.DoubleCheck.provider(new JanusConfigProviderFactory(janusServiceProvider, janusRepositoryProvider));
    // Assigned last because no other provider depends on it.
    this.imageConfigProvider = dagger.internal.DoubleCheck.provider(ImageLoaderConfigProvider.instance());

  }

  /**
   * Builds a fresh map and DispatchingAndroidInjector on every call, so each activity, fragment
   * and the application gets its own dispatcher over the same four builder providers. Lookup is by
   * the fragment's exact class: a JanusSettingsFragment resolves to settingsBuilderProvider, while
   * a support fragment of any class not put below has no entry.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    // Sized for exactly the four entries put below.
    dagger.internal.MapBuilder mapBuilder = dagger.internal.MapBuilder.newMapBuilder(4);
    mapBuilder.put(JanusFindEventsFragment.class, findEventsBuilderProvider);
    mapBuilder.put(JanusAppSearchFragment.class, appSearchBuilderProvider);
    mapBuilder.put(JanusSettingsFragment.class, settingsBuilderProvider);
    mapBuilder.put(JanusMyAppsSearchFragment.class, myAppsSearchBuilderProvider);
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapBuilder.build());
  }

  /**
   * Fills every injector slot that DaggerApplication and its support variant read. Six activity
   * classes map to their builder providers; broadcast receivers, framework fragments, services and
   * content providers get empty maps; and support fragments get the four-entry map from
   * fragmentInjector. Because okHttpClientProvider is read nowhere else, the first call here is
   * where the cached HTTP client gets created.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void inject(EventScribeApplication application) {
    // Sized for the six activity classes put below.
    dagger.internal.MapBuilder mapBuilder = dagger.internal.MapBuilder.newMapBuilder(6);
    mapBuilder.put(JanusLoadActivity.class, loadActivityBuilderProvider);
    mapBuilder.put(JanusQrScannerActivity.class, qrScannerBuilderProvider);
    mapBuilder.put(FeedImageActivity.class, feedImageBuilderProvider);
    mapBuilder.put(FeedNewCommentActivity.class, feedNewCommentBuilderProvider);
    mapBuilder.put(FeedNewFeedActivity.class, feedNewFeedBuilderProvider);
    mapBuilder.put(GdprActivity.class, gdprBuilderProvider);
    dagger.android.DaggerApplication_MembersInjector.injectActivityInjector(application, dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapBuilder.build()));
    // Empty maps: no receiver, framework fragment, service or content provider class has a
    // subcomponent, so none of them can be injected through the application.
    dagger.android.DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(application, dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    dagger.android.DaggerApplication_MembersInjector.injectFragmentInjector(application, dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    dagger.android.DaggerApplication_MembersInjector.injectServiceInjector(application, dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    dagger.android.DaggerApplication_MembersInjector.injectContentProviderInjector(application, dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    // Records on the application that its members have been injected.
    dagger.android.DaggerApplication_MembersInjector.injectSetInjected(application);
    // Support fragments resolved through the application use the same four-class map as the
    // activity subcomponents.
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(application, fragmentInjector());
    // Runs after the injector fields are set; this get() creates the cached client on first use
    // and passes it along with the application.
    AppClientInjector.setHttpClient(application, okHttpClientProvider.get());
  }

  /**
   * Returns a new builder each time. The caller must supply an Application through
   * application(...) before build(), or build() throws IllegalStateException.
   */
  public static AppComponent.Builder build() {
    return new AppComponentBuilder();
  }

  /**
   * Each build() on this builder constructs a separate AppComponentImpl with its own DoubleCheck
   * caches. Two components therefore never share the client, loader, bus or config objects.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent build() {
      // Catches build() called before application(...), naming the missing type in the message.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this, null);
    }

    @Override
    public AppComponent.Builder application(Application application) {
      if (application == null) {
        throw new NullPointerException();
      }
      this.application = application;
      return this;
    }
  }

  /**
   * Collects the JanusLoadActivity to inject: seedInstance must get a non-null activity before
   * build(), or build() throws IllegalStateException. It is an inner class, so the Impl it creates
   * reaches this component's cached providers. Each builder below follows the same seed-then-build
   * contract for its own activity or fragment type.
   */
  final class LoadActivitySubcomponentBuilder
      extends JanusLoadActivitySubcomponent.Builder {
    private JanusLoadActivity activity;

    @Override
    public void seedInstance(JanusLoadActivity instance) {
      // A null seed fails here with NullPointerException; a second seedInstance call overwrites
      // the first.
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }

    @Override
    public AndroidInjector<JanusLoadActivity> build() {
      // build() without a prior seedInstance fails here, with the activity class name in the
      // message.
      if (activity == null) {
        throw new IllegalStateException(JanusLoadActivity.class.getCanonicalName()
            + " must be set");
      }
      return new LoadActivitySubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for JanusQrScannerActivity; build() yields a
   * QrScannerActivitySubcomponentImpl.
   */
  final class QrScannerActivitySubcomponentBuilder
      extends JanusQrScannerActivitySubcomponent.Builder {
    private JanusQrScannerActivity activity;

    @Override
    public void seedInstance(JanusQrScannerActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }

    @Override
    public AndroidInjector<JanusQrScannerActivity> build() {
      if (activity == null) {
        throw new IllegalStateException(JanusQrScannerActivity.class.getCanonicalName()
            + " must be set");
      }
      return new QrScannerActivitySubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for FeedImageActivity; build() yields a
   * FeedImageActivitySubcomponentImpl.
   */
  final class FeedImageActivitySubcomponentBuilder
      extends FeedImageActivitySubcomponent.Builder {
    private FeedImageActivity activity;

    @Override
    public void seedInstance(FeedImageActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }

    @Override
    public AndroidInjector<FeedImageActivity> build() {
      if (activity == null) {
        throw new IllegalStateException(FeedImageActivity.class.getCanonicalName()
            + " must be set");
      }
      return new FeedImageActivitySubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for FeedNewCommentActivity; build() yields a
   * FeedNewCommentActivitySubcomponentImpl.
   */
  final class FeedNewCommentActivitySubcomponentBuilder
      extends FeedNewCommentActivitySubcomponent.Builder {
    private FeedNewCommentActivity activity;

    @Override
    public void seedInstance(FeedNewCommentActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }

    @Override
    public AndroidInjector<FeedNewCommentActivity> build() {
      if (activity == null) {
        throw new IllegalStateException(FeedNewCommentActivity.class.getCanonicalName()
            + " must be set");
      }
      return new FeedNewCommentActivitySubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for FeedNewFeedActivity; build() yields a
   * FeedNewFeedActivitySubcomponentImpl.
   */
  final class FeedNewFeedActivitySubcomponentBuilder
      extends FeedNewFeedActivitySubcomponent.Builder {
    private FeedNewFeedActivity activity;

    @Override
    public void seedInstance(FeedNewFeedActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }

    @Override
    public AndroidInjector<FeedNewFeedActivity> build() {
      if (activity == null) {
        throw new IllegalStateException(FeedNewFeedActivity.class.getCanonicalName()
            + " must be set");
      }
      return new FeedNewFeedActivitySubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for GdprActivity; build() yields a GdprActivitySubcomponentImpl.
   */
  final class GdprActivitySubcomponentBuilder extends GdprActivitySubcomponent.Builder {
    private GdprActivity activity;

    @Override
    public void seedInstance(GdprActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }

    @Override
    public AndroidInjector<GdprActivity> build() {
      if (activity == null) {
        throw new IllegalStateException(GdprActivity.class.getCanonicalName()
            + " must be set");
      }
      return new GdprActivitySubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for JanusFindEventsFragment; build() yields a
   * FindEventsFragmentSubcomponentImpl.
   */
  final class FindEventsFragmentSubcomponentBuilder
      extends JanusFindEventsFragmentSubcomponent.Builder {
    private JanusFindEventsFragment fragment;

    @Override
    public void seedInstance(JanusFindEventsFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.fragment = instance;
    }

    @Override
    public AndroidInjector<JanusFindEventsFragment> build() {
      if (fragment == null) {
        throw new IllegalStateException(JanusFindEventsFragment.class.getCanonicalName()
            + " must be set");
      }
      return new FindEventsFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for JanusAppSearchFragment; build() yields an
   * AppSearchFragmentSubcomponentImpl.
   */
  final class AppSearchFragmentSubcomponentBuilder
      extends JanusAppSearchFragmentSubcomponent.Builder {
    private JanusAppSearchFragment fragment;

    @Override
    public void seedInstance(JanusAppSearchFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.fragment = instance;
    }

    @Override
    public AndroidInjector<JanusAppSearchFragment> build() {
      if (fragment == null) {
        throw new IllegalStateException(JanusAppSearchFragment.class.getCanonicalName()
            + " must be set");
      }
      return new AppSearchFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for JanusSettingsFragment; build() yields a
   * SettingsFragmentSubcomponentImpl.
   */
  final class SettingsFragmentSubcomponentBuilder
      extends JanusSettingsFragmentSubcomponent.Builder {
    private JanusSettingsFragment fragment;

    @Override
    public void seedInstance(JanusSettingsFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.fragment = instance;
    }

    @Override
    public AndroidInjector<JanusSettingsFragment> build() {
      if (fragment == null) {
        throw new IllegalStateException(JanusSettingsFragment.class.getCanonicalName()
            + " must be set");
      }
      return new SettingsFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Seed-then-build contract for JanusMyAppsSearchFragment; build() yields a
   * MyAppsSearchFragmentSubcomponentImpl.
   */
  final class MyAppsSearchFragmentSubcomponentBuilder
      extends JanusMyAppsSearchFragmentSubcomponent.Builder {
    private JanusMyAppsSearchFragment fragment;

    @Override
    public void seedInstance(JanusMyAppsSearchFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.fragment = instance;
    }

    @Override
    public AndroidInjector<JanusMyAppsSearchFragment> build() {
      if (fragment == null) {
        throw new IllegalStateException(JanusMyAppsSearchFragment.class.getCanonicalName()
            + " must be set");
      }
      return new MyAppsSearchFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Injects a JanusLoadActivity with a new support fragment dispatcher, an empty framework
   * fragment dispatcher, the cached image loader and event bus, and the cached Janus config. It
   * reads every cached object through the enclosing component.
   */
  private final class LoadActivitySubcomponentImpl implements JanusLoadActivitySubcomponent {
    LoadActivitySubcomponentImpl(LoadActivitySubcomponentBuilder builder) {
    }

    /**
     * Each call asks the enclosing component for a newly built four-entry dispatcher.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    /**
     * Framework (non-support) fragments have no bindings, so this dispatcher holds an empty map.
     */
    private DispatchingAndroidInjector getEmptyDispatchingAndroidInjector() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(JanusLoadActivity instance) {
      injectJanusLoadActivity(instance);
    }

    /**
     * Sets the two fragment dispatchers first, then the base-class image cache and event bus, then
     * the config. Each get() returns the component-wide instance, creating it on first use.
     */
    private JanusLoadActivity injectJanusLoadActivity(JanusLoadActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getEmptyDispatchingAndroidInjector());
      BaseMembersInjector.injectActivityImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectActivityEventBus(instance, eventBusProvider.get());
      // The only activity in this component that receives the Janus config.
      JanusInjector.injectJanusLoadActivity(instance, janusViewModelProvider.get());
      return instance;
    }
  }

  /**
   * Injects a JanusQrScannerActivity the same way as the load activity, except that an
   * AppRepository replaces the Janus config.
   */
  private final class QrScannerActivitySubcomponentImpl
      implements JanusQrScannerActivitySubcomponent {
    QrScannerActivitySubcomponentImpl(QrScannerActivitySubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    private DispatchingAndroidInjector getEmptyDispatchingAndroidInjector() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(JanusQrScannerActivity instance) {
      injectJanusQrScannerActivity(instance);
    }

    private JanusQrScannerActivity injectJanusQrScannerActivity(JanusQrScannerActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getEmptyDispatchingAndroidInjector());
      BaseMembersInjector.injectActivityImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectActivityEventBus(instance, eventBusProvider.get());
      // AppRepository is not cached: every injection constructs a new one on the cached Context.
      JanusInjector.injectJanusQrScannerActivity(instance, new AppRepository(contextProvider.get()));
      return instance;
    }
  }

  /**
   * Injects a FeedImageActivity with just the two fragment dispatchers, the image loader and the
   * event bus. The FeedNewComment, FeedNewFeed and Gdpr Impls below do exactly the same for their
   * activities.
   */
  private final class FeedImageActivitySubcomponentImpl implements FeedImageActivitySubcomponent {
    FeedImageActivitySubcomponentImpl(FeedImageActivitySubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    private DispatchingAndroidInjector getEmptyDispatchingAndroidInjector() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(FeedImageActivity instance) {
      injectFeedImageActivity(instance);
    }

    private FeedImageActivity injectFeedImageActivity(FeedImageActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getEmptyDispatchingAndroidInjector());
      BaseMembersInjector.injectActivityImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectActivityEventBus(instance, eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Same four injections as the feed image activity, for FeedNewCommentActivity.
   */
  private final class FeedNewCommentActivitySubcomponentImpl
      implements FeedNewCommentActivitySubcomponent {
    FeedNewCommentActivitySubcomponentImpl(FeedNewCommentActivitySubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    private DispatchingAndroidInjector getEmptyDispatchingAndroidInjector() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(FeedNewCommentActivity instance) {
      injectFeedNewCommentActivity(instance);
    }

    private FeedNewCommentActivity injectFeedNewCommentActivity(FeedNewCommentActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getEmptyDispatchingAndroidInjector());
      BaseMembersInjector.injectActivityImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectActivityEventBus(instance, eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Same four injections as the feed image activity, for FeedNewFeedActivity.
   */
  private final class FeedNewFeedActivitySubcomponentImpl implements FeedNewFeedActivitySubcomponent {
    FeedNewFeedActivitySubcomponentImpl(FeedNewFeedActivitySubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    private DispatchingAndroidInjector getEmptyDispatchingAndroidInjector() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(FeedNewFeedActivity instance) {
      injectFeedNewFeedActivity(instance);
    }

    private FeedNewFeedActivity injectFeedNewFeedActivity(FeedNewFeedActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getEmptyDispatchingAndroidInjector());
      BaseMembersInjector.injectActivityImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectActivityEventBus(instance, eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Same four injections as the feed image activity, for GdprActivity.
   */
  private final class GdprActivitySubcomponentImpl implements GdprActivitySubcomponent {
    GdprActivitySubcomponentImpl(GdprActivitySubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    private DispatchingAndroidInjector getEmptyDispatchingAndroidInjector() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(GdprActivity instance) {
      injectGdprActivity(instance);
    }

    private GdprActivity injectGdprActivity(GdprActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getEmptyDispatchingAndroidInjector());
      BaseMembersInjector.injectActivityImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectActivityEventBus(instance, eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Fragment injection differs from activity injection. It sets one child fragment dispatcher in
   * place of the two activity dispatchers, and it adds the cached ImageOptions as the image
   * helper. This fragment then receives the Janus config through JanusInjector.
   */
  private final class FindEventsFragmentSubcomponentImpl
      implements JanusFindEventsFragmentSubcomponent {
    FindEventsFragmentSubcomponentImpl(FindEventsFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    @Override
    public void inject(JanusFindEventsFragment instance) {
      injectJanusFindEventsFragment(instance);
    }

    private JanusFindEventsFragment injectJanusFindEventsFragment(JanusFindEventsFragment instance) {
      // Fragments nested inside this one resolve through the same four-class map built by
      // fragmentInjector.
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseMembersInjector.injectFragmentImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectFragmentImageHelper(instance, imageConfigProvider.get());
      BaseMembersInjector.injectFragmentEventBus(instance, eventBusProvider.get());
      JanusInjector.injectJanusFindEventsFragment(instance, janusViewModelProvider.get());
      return instance;
    }
  }

  /**
   * Same shared fragment fields as the find-events fragment; the Janus config goes in through
   * AppsFragmentInjector.injectConfig.
   */
  private final class AppSearchFragmentSubcomponentImpl
      implements JanusAppSearchFragmentSubcomponent {
    AppSearchFragmentSubcomponentImpl(AppSearchFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    @Override
    public void inject(JanusAppSearchFragment instance) {
      injectJanusAppSearchFragment(instance);
    }

    private JanusAppSearchFragment injectJanusAppSearchFragment(JanusAppSearchFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseMembersInjector.injectFragmentImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectFragmentImageHelper(instance, imageConfigProvider.get());
      BaseMembersInjector.injectFragmentEventBus(instance, eventBusProvider.get());
      AppsFragmentInjector.injectConfig(instance, janusViewModelProvider.get());
      return instance;
    }
  }

  /**
   * Same shared fragment fields; the Janus config goes in through
   * JanusSettingsFragmentInjector.injectDataManager.
   */
  private final class SettingsFragmentSubcomponentImpl
      implements JanusSettingsFragmentSubcomponent {
    SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    @Override
    public void inject(JanusSettingsFragment instance) {
      injectJanusSettingsFragment(instance);
    }

    private JanusSettingsFragment injectJanusSettingsFragment(JanusSettingsFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseMembersInjector.injectFragmentImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectFragmentImageHelper(instance, imageConfigProvider.get());
      BaseMembersInjector.injectFragmentEventBus(instance, eventBusProvider.get());
      JanusSettingsFragmentInjector.injectDataManager(instance, janusViewModelProvider.get());
      return instance;
    }
  }

  /**
   * Receives the most dependencies: the shared fragment fields, a new AppRepository, a new
   * AppEventStore and the cached Janus config.
   */
  private final class MyAppsSearchFragmentSubcomponentImpl
      implements JanusMyAppsSearchFragmentSubcomponent {
    MyAppsSearchFragmentSubcomponentImpl(MyAppsSearchFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return fragmentInjector();
    }

    @Override
    public void inject(JanusMyAppsSearchFragment instance) {
      injectJanusMyAppsSearchFragment(instance);
    }

    private JanusMyAppsSearchFragment injectJanusMyAppsSearchFragment(
        JanusMyAppsSearchFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseMembersInjector.injectFragmentImageCache(instance, imageLoaderProvider.get());
      BaseMembersInjector.injectFragmentImageHelper(instance, imageConfigProvider.get());
      BaseMembersInjector.injectFragmentEventBus(instance, eventBusProvider.get());
      // Both objects are constructed per injection on the cached Context, so each fragment
      // instance gets its own pair.
      AppsFragmentInjector.injectAppRepository(instance, new AppRepository(contextProvider.get()));
      AppsFragmentInjector.injectEventStore(instance, new AppEventStore(contextProvider.get()));
      AppsFragmentInjector.injectConfigProvider(instance, janusViewModelProvider.get());
      return instance;
    }
  }
}
