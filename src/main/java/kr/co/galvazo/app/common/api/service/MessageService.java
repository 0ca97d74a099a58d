/*
 * Retrofit interface for messages: edit, info, search and send, each a POST under message/ with a
 * JSON body built by the shared Gson.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.MessageSearchRequest;
import kr.co.galvazo.app.common.packet.request.MessageSendRequest;
import kr.co.galvazo.app.common.packet.request.MessagesEditRequest;
import kr.co.galvazo.app.common.packet.request.MessagesInfoRequest;
import kr.co.galvazo.app.common.packet.response.MessageSearchResponse;
import kr.co.galvazo.app.common.packet.response.MessageSendResponse;
import kr.co.galvazo.app.common.packet.response.MessagesEditResponse;
import kr.co.galvazo.app.common.packet.response.MessagesInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageService {

    /**
     * Each method call returns a new Call object, so several requests can be prepared
     * independently.
     */
    @POST("message/edit")
    Call<MessagesEditResponse> edit(@Body MessagesEditRequest request);

    @POST("message/info")
    Call<MessagesInfoResponse> info(@Body MessagesInfoRequest request);

    @POST("message/search")
    Call<MessageSearchResponse> search(@Body MessageSearchRequest request);

    /**
     * Enqueuing the same Call twice throws IllegalStateException; resend with clone() or a new
     * call.
     */
    @POST("message/send")
    Call<MessageSendResponse> send(@Body MessageSendRequest request);
}
