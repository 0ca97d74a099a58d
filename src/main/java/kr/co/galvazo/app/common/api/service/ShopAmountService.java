/*
 * Retrofit interface with one POST, shopAmount/info, whose request and reply are JSON converted by
 * the shared Gson.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.ShopAmountsInfoRequest;
import kr.co.galvazo.app.common.packet.response.ShopAmountsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopAmountService {

    @POST("shopAmount/info")
    Call<ShopAmountsInfoResponse> info(@Body ShopAmountsInfoRequest request);
}
