/*
 * Retrofit interface with one POST, orderPrice/price, that sends an order price request and
 * returns the server's price response.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.OrderPriceRequest;
import kr.co.galvazo.app.common.packet.response.OrderPriceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderPriceService {

    @POST("orderPrice/price")
    Call<OrderPriceResponse> price(@Body OrderPriceRequest request);
}
