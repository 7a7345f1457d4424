package com.dortezo.chatviewapp.api;

import b9.h_2;

import com.dortezo.chatviewapp.model.DialogueReplyEntity;

import tc.c_2;
import tc.e_2;
import tc.o_2;

/**
 * The API key is passed on each call rather than fixed in the path.
 */
public interface DialogueService {

    @e_2
    @o_2("/talk/v1/smalltalk")
    h_2<DialogueReplyEntity> getReply(
            @c_2("query") String query,
            @c_2("apikey") String apikey
    );
}
