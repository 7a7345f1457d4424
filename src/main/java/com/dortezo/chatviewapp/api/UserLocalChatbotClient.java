package com.dortezo.chatviewapp.api;

import b9.h_2;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.model.UserLocalReplyEntity;

import m9.d_2;

import q7.c_2;
import q7.j_2;
import q7.k_2;

import tc.f_2;
import tc.t_2;

public class UserLocalChatbotClient {

  public static final String API_URI = "https://chatbot-api.userlocal.jp";

  public static final String API_ENDPOINT = "/api/chat";

  public static final String API_KEY = "YOUR_USERLOCAL_API_KEY";

  private static Service service;
  private static j_2 gson;

  static {
    k_2 builder = new k_2();
    builder.c = c_2.LOWER_CASE_WITH_UNDERSCORES;
    gson = builder.a();
    service = ApiClientGenerator.generateMultipart(Service.class, API_URI, gson);
  }

  public interface Service {

    /**
     * The API key is fixed into the path when compiled, so every request carries the built-in key.
     */
    @f_2(UserLocalChatbotClient.API_ENDPOINT + "?key=" + UserLocalChatbotClient.API_KEY)
    h_2<UserLocalReplyEntity> getReply(
        @t_2("message") String message,
        @t_2("user_name") String userName,
        @t_2("user_id") String userId);
  }

  /**
   * Goes through ReplyRouter type 3. Any type other than 0 to 2 also ends up here.
   */
  public static h_2<String> getReply(String message) {
    return MyApplication
        .instance
        .getUserId()
        .b(new ReplyRouter(message, 3))
        .g(r9.a_2.b)
        .d(c9.a_2.a())
        .b(entity -> extractReply((UserLocalReplyEntity) entity));
  }

  public static b9.k_2 extractReply(UserLocalReplyEntity replyEntity) {
    // A null status or any status other than "success" fails the stream, with the status text as
    // the Throwable message.
    if ("success".equals(replyEntity.getStatus())) {
      return h_2.c(replyEntity.getResult());
    } else {
      return new d_2<>(
          new h9.a_2.e_2<>(new Throwable(replyEntity.getStatus())), 0);
    }
  }

  /**
   * The same uid is sent as both user_name and user_id.
   */
  public static b9.k_2 requestReply(String message, String uid) {
    return service.getReply(message, uid, uid);
  }
}
