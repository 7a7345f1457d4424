/*
 * Holds the parameters that AppConfClient.getConf gathers. When applied to the user id emitted by
 * the user id source, it returns the config request Single from AppConfClient.fetchConf.
 */
package com.dortezo.chatviewapp.api;

import android.os.Build;

import io.reactivex.functions.Function;

public final class ConfRequestMapper implements Function {

  private final String lang;
  private final String countryCode;
  private final String os;
  private final String osVer;
  private final String appVer;

  public ConfRequestMapper(
      String lang, String countryCode, String os, String osVer, String appVer) {
    this.lang = lang;
    this.countryCode = countryCode;
    this.os = os;
    this.osVer = osVer;
    this.appVer = appVer;
  }

  @Override
  public final Object apply(Object obj) {
    return AppConfClient.fetchConf(lang, countryCode, os, osVer, appVer, (String) obj);
  }
}
