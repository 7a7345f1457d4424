/*
 * Fetches the remote app configuration. getConf gathers the default-locale language, the OS name
 * and the OS release, and wraps them with the caller's country code in a ConfRequestMapper. It
 * then flatMaps the user id source through that mapper, which calls fetchConf. fetchConf posts
 * every value as a form through the Retrofit service built once in the static block.
 */
package com.dortezo.chatviewapp.api;

import android.os.Build;

import io.reactivex.Single;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.model.AppConfEntity;

import java.util.Locale;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AppConfClient {

  private static final String API_URI = "https://api.chat-backend.example/";

  private static final String API_ENDPOINT = "/app/conf";

  private static Service service;
  private static Gson gson;

  static {
    GsonBuilder builder = new GsonBuilder();
    // Maps camelCase Java fields to snake_case JSON keys when AppConfEntity is decoded, so a field
    // named countryCode is read from country_code.
    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    gson = builder.create();
    service = ApiClientGenerator.generateMultipart(Service.class, API_URI, gson);
  }

  public static Single<AppConfEntity> getConf(String countryCode) {
    // The language is read at call time, for example "en" under an English locale, so it can
    // differ from one call to the next.
    String lang = Locale.getDefault().getLanguage();
    String os = "android";
    String osVer = Build.VERSION.RELEASE;
    ConfRequestMapper mapper = new ConfRequestMapper(lang, countryCode, os, osVer, "2.1.1");
    // The request is sent only after the user id is emitted, and the mapper passes that id on as
    // the user form field.
    return MyApplication.getInstance().getUserIdSource().flatMap(mapper);
  }

  public static io.reactivex.SingleSource fetchConf(
      String lang, String countryCode, String os, String osVersion,
      String appVersion, String user) {
    return service.getConf(user, lang, countryCode, os, osVersion, appVersion);
  }

  public interface Service {

    /**
     * Retrofit sends the six values as a URL-encoded form body, not as query parameters.
     */
    @FormUrlEncoded
    @POST(API_ENDPOINT)
    Single<AppConfEntity> getConf(
        @retrofit2.http.Field("user") String user,
        @retrofit2.http.Field("lang") String lang,
        @retrofit2.http.Field("country_code") String countryCode,
        @retrofit2.http.Field("os") String os,
        @retrofit2.http.Field("os_ver") String osVer,
        @retrofit2.http.Field("app_ver") String appVer);
  }
}
