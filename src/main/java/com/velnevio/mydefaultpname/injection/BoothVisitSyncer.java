/*
 * A singleton Dagger factory that builds a new OkHttpClient on each get call. It pairs the
 * platform's default X509 trust manager with CustomSslSocketFactory and adds
 * ServerAddressInterceptor. It also sets 60-second connect and read timeouts.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.network.CustomSslSocketFactory;
import com.velnevio.mydefaultpname.network.ServerAddressInterceptor;
import com.crashlytics.android.Crashlytics;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class BoothVisitSyncer implements dagger.internal.Factory {
  private static final BoothVisitSyncer instance = new BoothVisitSyncer();

  public static BoothVisitSyncer getInstance() {
    return instance;
  }

  @Override
  public Object get() {
    OkHttpClient result = null;
    try {
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
          TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the system's default trusted certificates.
      trustManagerFactory.init((KeyStore) null);

      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // OkHttp needs a single X509TrustManager alongside the socket factory, so any other setup is
      // treated as an error.
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException(
            "Unexpected default trust managers:" + Arrays.toString(trustManagers));
      }
      X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.sslSocketFactory(new CustomSslSocketFactory(), trustManager);

      builder.addInterceptor(new ServerAddressInterceptor());
      builder.connectTimeout(60, TimeUnit.SECONDS);
      builder.readTimeout(60, TimeUnit.SECONDS);
      result = builder.build();
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
    // Any failure above is only logged and leaves result null. This check then throws a
    // NullPointerException to the caller instead of returning null.
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
