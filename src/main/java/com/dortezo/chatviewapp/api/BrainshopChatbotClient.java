/*
 * Gets chatbot replies from the Brainshop API as plain text. getReply passes the user id through
 * ReplyRouter with type 0, which calls the service method whose path already contains the built-in
 * key and bid. getReplySingle takes the key and bid from the remote AppConf when it has them and
 * sends them as query parameters. Both paths end by unwrapping the reply entity's cnt text.
 */
package com.dortezo.chatviewapp.api;

import io.reactivex.Single;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.geo.AppConf;
import com.dortezo.chatviewapp.model.AppConfEntity;
import com.dortezo.chatviewapp.model.BrainshopReplyEntity;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class BrainshopChatbotClient {

  private static final String API_URI = "https://api.brainshop.ai";

  private static final String API_ENDPOINT = "/get";

  /**
   * Used in the fixed query string of the two-argument getReply and as the fallback key in
   * getReplySingle.
   */
  private static final String API_KEY = "YOUR_BRAINSHOP_API_KEY";
  private static final String BID = "YOUR_BRAINSHOP_BID";

  private static Service service;
  private static Gson gson;

  static {
    GsonBuilder builder = new GsonBuilder();
    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    gson = builder.create();
    service = ApiClientGenerator.generateMultipart(Service.class, API_URI, gson);
  }

  public interface Service {

    /**
     * Sends all four values as query parameters, for example /get?key=K&bid=B&msg=hi&uid=U.
     */
    @GET(API_ENDPOINT)
    Single<BrainshopReplyEntity> getReply(
        @Query("key") String key,
        @Query("bid") String bid,
        @Query("msg") String msg,
        @Query("uid") String uid);

    /**
     * The key and bid are fixed in the path, so only msg and uid are appended after them with &.
     */
    @GET(API_ENDPOINT + "?key=" + API_KEY + "&bid=" + BID)
    Single<BrainshopReplyEntity> getReply(
        @Query("msg") String msg,
        @Query("uid") String uid);
  }

  /**
   * Wraps the reply's cnt text in a Single so it can be the last step of a flatMap chain.
   */
  public static io.reactivex.SingleSource extractReply(BrainshopReplyEntity replyEntity) {
    return Single.just(replyEntity.getCnt());
  }

  public static io.reactivex.SingleSource requestReply(String msg, String uid) {
    return service.getReply(msg, uid);
  }

  public static io.reactivex.SingleSource extractSingleReply(BrainshopReplyEntity replyEntity) {
    return Single.just(replyEntity.getCnt());
  }

  public static io.reactivex.SingleSource requestSingleReply(
      String key, String bid, String msg, String uid) {
    return service.getReply(key, bid, msg, uid);
  }

  public static Single<String> getReplySingle(String msg) {
    String key;
    String bid;
    AppConfEntity appConf = AppConf.INSTANCE.getAppConf();
    // A missing config and a config without a bs block both lead to the built-in credentials.
    AppConfEntity.BsInfo bsInfo = appConf != null ? appConf.getBs() : null;
    // fall back to the built-in credentials when no remote config is available
    key = bsInfo != null ? bsInfo.getToken() : API_KEY;
    bid = bsInfo != null ? bsInfo.getBid() : BID;
    // key and bid are each assigned once, which keeps them effectively final so the lambda can
    // capture them. No subscribeOn or observeOn is applied here, so the caller chooses the
    // threads.
    return MyApplication
        .instance
        .getUserIdSource()
        .flatMap(uid -> requestSingleReply(key, bid, msg, (String) uid))
        .flatMap(entity -> extractSingleReply((BrainshopReplyEntity) entity));
  }

  /**
   * The request is subscribed on the io scheduler and observed on the Android main thread. Because
   * observeOn comes before the last flatMap, extractReply runs on the main thread.
   */
  public static Single<String> getReply(String msg) {
    return MyApplication
        .instance
        .getUserIdSource()
        .flatMap(new ReplyRouter(msg, 0))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap(entity -> extractReply((BrainshopReplyEntity) entity));
  }
}
