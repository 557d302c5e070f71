/*
 * Builds the Gson and Retrofit instances used for network calls. provideRetrofit creates a fresh
 * Gson through provideGson on each call and pairs it with the application's shared OkHttpClient,
 * so every Retrofit it returns parses JSON the same way.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.BooleanAsIntAdapter;
import com.velnevio.mydefaultpname.network.IntAsBooleanAdapter;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.ForeignCollection;

public class ApiModule {

  public static Gson provideGson() {
    final BooleanAsIntAdapter booleanTypeAdapter = new BooleanAsIntAdapter();
    final IntAsBooleanAdapter intTypeAdapter = new IntAsBooleanAdapter();
    // Skips any field whose declaring class is ForeignCollection. Both boxed and primitive boolean
    // and int values are routed through the custom adapters.
    return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
      @Override
      public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getDeclaringClass().equals(ForeignCollection.class);
      }

      @Override
      public boolean shouldSkipClass(Class<?> aClass) {
        return false;
      }
    }).registerTypeAdapter(Boolean.class, booleanTypeAdapter)
        .registerTypeAdapter(Boolean.TYPE, booleanTypeAdapter)
        .registerTypeAdapter(Integer.class, intTypeAdapter)
        .registerTypeAdapter(Integer.TYPE, intTypeAdapter)
        .create();
  }

  public static retrofit2.Retrofit provideRetrofit(String url) {
    retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
    builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(provideGson()));
    builder.client(EventScribeApplication.getSharedHttpClient());
    // Retrofit rejects a base URL whose path does not end in a slash.
    builder.baseUrl(url);
    return builder.build();
  }
}
