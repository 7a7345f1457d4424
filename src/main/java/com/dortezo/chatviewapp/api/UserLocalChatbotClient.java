/*
 * Gets chatbot replies from the User Local chat API. getReply passes the user id through
 * ReplyRouter with type 3, which calls back into requestReply. It then switches threads for the
 * network call and for the result. extractReply finally turns the decoded entity into either the
 * reply text or an error.
 */
package com.dortezo.chatviewapp.api;

import io.reactivex.Single;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.model.UserLocalReplyEntity;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class UserLocalChatbotClient {

  public static final String API_URI = "https://chatbot-api.userlocal.jp";

  public static final String API_ENDPOINT = "/api/chat";

  public static final String API_KEY = "YOUR_USERLOCAL_API_KEY";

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
     * The key is fixed in the path, so message, user_name and user_id are appended after it with
     * &.
     */
    @GET(UserLocalChatbotClient.API_ENDPOINT + "?key=" + UserLocalChatbotClient.API_KEY)
    Single<UserLocalReplyEntity> getReply(
        @Query("message") String message,
        @Query("user_name") String userName,
        @Query("user_id") String userId);
  }

  /**
   * Since observeOn comes before the last flatMap, the status check runs on the main thread, and a
   * failed status reaches the subscriber as onError.
   */
  public static Single<String> getReply(String message) {
    return MyApplication
        .instance
        .getUserIdSource()
        .flatMap(new ReplyRouter(message, 3))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap(entity -> extractReply((UserLocalReplyEntity) entity));
  }

  public static io.reactivex.SingleSource extractReply(UserLocalReplyEntity replyEntity) {
    // The comparison is case-sensitive, so "Success" also fails. A null status fails too and gives
    // an error whose message is null.
    if ("success".equals(replyEntity.getStatus())) {
      return Single.just(replyEntity.getResult());
    } else {
      return Single.error(
          new Throwable(replyEntity.getStatus()));
    }
  }

  public static io.reactivex.SingleSource requestReply(String message, String uid) {
    // The same uid is sent as both user_name and user_id.
    return service.getReply(message, uid, uid);
  }
}
