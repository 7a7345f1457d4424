package com.dortezo.chatviewapp.api;

import b9.h_2;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.model.BrainshopReplyEntity;

import q7.c_2;
import q7.j_2;
import q7.k_2;

import tc.f_2;
import tc.t_2;

/**
 * Uses the same host as AppConfClient, but its replies are parsed as BrainshopReplyEntity and read
 * through getCnt().
 */
public class ForwardChatbotClient {

  private static final String API_URI = "https://api.chat-backend.example/";

  private static final String API_ENDPOINT = "/talk";

  private static Service service;
  private static j_2 gson;

  static {
    k_2 builder = new k_2();
    builder.c = c_2.LOWER_CASE_WITH_UNDERSCORES;
    gson = builder.a();
    service = ApiClientGenerator.generateMultipart(Service.class, API_URI, gson);
  }

  public interface Service {

    @f_2(API_ENDPOINT)
    h_2<BrainshopReplyEntity> getReply(
        @t_2("msg") String msg,
        @t_2("uid") String uid);
  }

  public static b9.k_2 extractReply(BrainshopReplyEntity replyEntity) {
    return h_2.c(replyEntity.getCnt());
  }

  public static b9.k_2 requestReply(String msg, String uid) {
    return service.getReply(msg, uid);
  }

  public static b9.k_2 extractSingleReply(BrainshopReplyEntity replyEntity) {
    return h_2.c(replyEntity.getCnt());
  }

  /**
   * Sends the same request as requestReply. The two methods exist so that ReplyRouter types 1 and
   * 2 each have a target.
   */
  public static b9.k_2 requestSingleReply(String msg, String uid) {
    return service.getReply(msg, uid);
  }

  /**
   * Goes through ReplyRouter type 1. Unlike getReply, it adds no .g or .d steps before extraction.
   */
  public static h_2<String> getReplySingle(String msg) {
    return MyApplication
        .instance
        .getUserId()
        .b(new ReplyRouter(msg, 1))
        .b(entity -> extractSingleReply((BrainshopReplyEntity) entity));
  }

  public static h_2<String> getReply(String msg) {
    return MyApplication
        .instance
        .getUserId()
        .b(new ReplyRouter(msg, 2))
        .g(r9.a_2.b)
        .d(c9.a_2.a())
        .b(entity -> extractReply((BrainshopReplyEntity) entity));
  }
}
