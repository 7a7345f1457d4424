/*
 * A function for flatMap chains that turns a user id into one chatbot client's reply request,
 * chosen by an int type fixed at construction.
 */
package com.dortezo.chatviewapp.api;

import io.reactivex.functions.Function;

public final class ReplyRouter implements Function {

  private final int type;
  private final String message;

  public ReplyRouter(String str, int i) {
    this.type = i;
    // The message is stored unchanged in every branch.
    switch (i) {
      case 1:
        this.message = str;
        break;
      case 2:
        this.message = str;
        break;
      default:
        this.message = str;
        break;
    }
  }

  @Override
  public final Object apply(Object obj) {
    // Type 0 goes to Brainshop, 1 and 2 go to the two Forward request methods, and any other
    // value, such as the 3 used by UserLocalChatbotClient, goes to UserLocal.
    switch (type) {
      case 0:
        return BrainshopChatbotClient.requestReply(message, (String) obj);
      case 1:
        return ForwardChatbotClient.requestSingleReply(message, (String) obj);
      case 2:
        return ForwardChatbotClient.requestReply(message, (String) obj);
      default:
        return UserLocalChatbotClient.requestReply(message, (String) obj);
    }
  }
}
