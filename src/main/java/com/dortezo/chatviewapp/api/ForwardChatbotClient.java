/*
 * Client for the chat backend's /talk endpoint, whose replies decode into Brainshop-shaped
 * entities. Both public methods fetch the user id and hand it to a ReplyRouter, which calls back
 * into this class: type 1 goes to requestSingleReply and type 2 to requestReply. Each then unwraps
 * the cnt text. Only getReply moves the request to the io scheduler and delivers the result on the
 * main thread.
 */
package com.dortezo.chatviewapp.api;

import io.reactivex.Single;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.model.BrainshopReplyEntity;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class ForwardChatbotClient {

  private static final String API_URI = "https://api.chat-backend.example/";

  private static final String API_ENDPOINT = "/talk";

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
     * Unlike the Brainshop service, no key or bid is sent; only msg and uid go out as query
     * parameters.
     */
    @GET(API_ENDPOINT)
    Single<BrainshopReplyEntity> getReply(
        @Query("msg") String msg,
        @Query("uid") String uid);
  }

  /**
   * Wraps the decoded reply's cnt text in a Single for the last flatMap of getReply.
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

  public static io.reactivex.SingleSource requestSingleReply(String msg, String uid) {
    return service.getReply(msg, uid);
  }

  /**
   * Route type 1 leads to requestSingleReply. No subscribeOn is applied, so the subscribing code
   * decides which thread the request starts on.
   */
  public static Single<String> getReplySingle(String msg) {
    return MyApplication
        .instance
        .getUserIdSource()
        .flatMap(new ReplyRouter(msg, 1))
        .flatMap(entity -> extractSingleReply((BrainshopReplyEntity) entity));
  }

  /**
   * Route type 2 leads to requestReply. The last flatMap comes after observeOn, so the text is
   * extracted on the main thread.
   */
  public static Single<String> getReply(String msg) {
    return MyApplication
        .instance
        .getUserIdSource()
        .flatMap(new ReplyRouter(msg, 2))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap(entity -> extractReply((BrainshopReplyEntity) entity));
  }
}
