package com.dortezo.chatviewapp.api;

import android.os.Build;

import b9.h_2;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.model.AppConfEntity;

import java.util.Locale;

import q7.c_2;
import q7.j_2;
import q7.k_2;

import tc.e_2;
import tc.o_2;

/**
 * Client for the remote app configuration. The service is built once, when the class loads, and
 * every call shares it.
 */
public class AppConfClient {

  private static final String API_URI = "https://api.chat-backend.example/";

  private static final String API_ENDPOINT = "/app/conf";

  private static Service service;
  private static j_2 gson;

  static {
    k_2 builder = new k_2();
    builder.c = c_2.LOWER_CASE_WITH_UNDERSCORES;
    gson = builder.a();
    service = ApiClientGenerator.generateMultipart(Service.class, API_URI, gson);
  }

  /**
   * Language is read from the default locale on each call, and the app version is fixed at
   * "2.1.1". The user ID is resolved first and then sent as the user field.
   */
  public static h_2<AppConfEntity> getConf(String countryCode) {
    String lang = Locale.getDefault().getLanguage();
    String os = "android";
    String osVer = Build.VERSION.RELEASE;
    ConfRequestMapper mapper = new ConfRequestMapper(lang, countryCode, os, osVer, "2.1.1");
    return MyApplication.getInstance().getUserId().b(mapper);
  }

  /**
   * The argument order here differs from Service.getConf, which takes user first. Keep the two
   * matched when adding fields.
   */
  public static b9.k_2 fetchConf(
      String lang, String countryCode, String os, String osVersion,
      String appVersion, String user) {
    return service.getConf(user, lang, countryCode, os, osVersion, appVersion);
  }

  public interface Service {

    @e_2
    @o_2(API_ENDPOINT)
    h_2<AppConfEntity> getConf(
        @tc.c_2("user") String user,
        @tc.c_2("lang") String lang,
        @tc.c_2("country_code") String countryCode,
        @tc.c_2("os") String os,
        @tc.c_2("os_ver") String osVer,
        @tc.c_2("app_ver") String appVer);
  }
}
