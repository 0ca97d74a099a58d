/*
 * Retrofit interface for shop regions: edit and info, both POSTs with plural request packets as
 * JSON bodies.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.ShopRegionsEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.response.ShopRegionsEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopRegionsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopRegionService {

    @POST("shopRegion/edit")
    Call<ShopRegionsEditResponse> edit(@Body ShopRegionsEditRequest request);

    /**
     * A non-2xx reply yields a null body and an error body instead.
     */
    @POST("shopRegion/info")
    Call<ShopRegionsInfoResponse> info(@Body ShopRegionsInfoRequest request);
}
