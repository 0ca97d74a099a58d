/*
 * Retrofit interface with one POST, partner/searchShop, that sends shop search criteria and
 * returns PartnerShopSearchResponse.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.PartnerShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.PartnerShopSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PartnerService {

    @POST("partner/searchShop")
    Call<PartnerShopSearchResponse> searchShop(@Body PartnerShopSearchRequest request);
}
