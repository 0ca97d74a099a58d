/*
 * Retrofit interface with one POST that sends a card payment request as a JSON body through the
 * shared Gson.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.CardPaymentRequest;
import kr.co.galvazo.app.common.packet.response.CardPaymentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CardService {

    @POST("card/payment")
    Call<CardPaymentResponse> payment(@Body CardPaymentRequest request);
}
