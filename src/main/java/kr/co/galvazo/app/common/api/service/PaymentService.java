/*
 * Retrofit interface with one POST that sends a payment search request to payment/search.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.PaymentSearchRequest;
import kr.co.galvazo.app.common.packet.response.PaymentSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentService {

    @POST("payment/search")
    Call<PaymentSearchResponse> search(@Body PaymentSearchRequest request);
}
