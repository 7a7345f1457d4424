package com.dortezo.chatviewapp.api;

import b9.h_2;

import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.api.common.ApiClientGenerator;
import com.dortezo.chatviewapp.geo.AppConf;
import com.dortezo.chatviewapp.model.AppConfEntity;
import com.dortezo.chatviewapp.model.BrainshopReplyEntity;

import q7.c_2;
import q7.j_2;
import q7.k_2;

import tc.f_2;
import tc.t_2;

public class BrainshopChatbotClient {

  private static final String API_URI = "https://api.brainshop.ai";

  private static final String API_ENDPOINT = "/get";

  private static final String API_KEY = "YOUR_BRAINSHOP_API_KEY";
  private static final String BID = "YOUR_BRAINSHOP_BID";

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
        @t_2("key") String key,
        @t_2("bid") String bid,
        @t_2("msg") String msg,
        @t_2("uid") String uid);

    /**
     * Key and bid are fixed into the path when compiled. Calls through this overload always use
     * the built-in credentials and never the remote config.
     */
    @f_2(API_ENDPOINT + "?key=" + API_KEY + "&bid=" + BID)
    h_2<BrainshopReplyEntity> getReply(
        @t_2("msg") String msg,
        @t_2("uid") String uid);
  }

  /**
   * This is the same as extractSingleReply. Both take the reply text from getCnt().
   */
  public static b9.k_2 extractReply(BrainshopReplyEntity replyEntity) {
    return h_2.c(replyEntity.getCnt());
  }

  public static b9.k_2 requestReply(String msg, String uid) {
    return service.getReply(msg, uid);
  }

  public static b9.k_2 extractSingleReply(BrainshopReplyEntity replyEntity) {
    return h_2.c(replyEntity.getCnt());
  }

  public static b9.k_2 requestSingleReply(
      String key, String bid, String msg, String uid) {
    return service.getReply(key, bid, msg, uid);
  }

  /**
   * Uses the four-argument request so that credentials from the remote config are used when they
   * are present.
   */
  public static h_2<String> getReplySingle(String msg) {
    String key;
    String bid;
    AppConfEntity appConf = AppConf.INSTANCE.getAppConf();
    // The fallback is all-or-nothing. Once bs info exists, its token and bid are used even if
    // either one is null.
    AppConfEntity.BsInfo bsInfo = appConf != null ? appConf.getBs() : null;
    // fall back to the built-in credentials when no remote config is available
    key = bsInfo != null ? bsInfo.getToken() : API_KEY;
    bid = bsInfo != null ? bsInfo.getBid() : BID;
    return MyApplication
        .instance
        .getUserId()
        .b(uid -> requestSingleReply(key, bid, msg, (String) uid))
        .b(entity -> extractSingleReply((BrainshopReplyEntity) entity));
  }

  /**
   * Goes through ReplyRouter type 0, which is the fixed-credential overload. It also adds the .g
   * and .d steps that getReplySingle leaves out.
   */
  public static h_2<String> getReply(String msg) {
    return MyApplication
        .instance
        .getUserId()
        .b(new ReplyRouter(msg, 0))
        .g(r9.a_2.b)
        .d(c9.a_2.a())
        .b(entity -> extractReply((BrainshopReplyEntity) entity));
  }
}
