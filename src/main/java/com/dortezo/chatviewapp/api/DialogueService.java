/*
 * Retrofit declaration that posts query and apikey as form fields to the smalltalk path and
 * decodes the body into a DialogueReplyEntity.
 */
package com.dortezo.chatviewapp.api;

import io.reactivex.Single;

import com.dortezo.chatviewapp.model.DialogueReplyEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DialogueService {

    @FormUrlEncoded
    @POST("/talk/v1/smalltalk")
    Single<DialogueReplyEntity> getReply(
            @Field("query") String query,
            @Field("apikey") String apikey
    );
}
