/*
 * Retrofit interface for shop settings: full edit and status-only edit, both POSTs under
 * shopSetting/.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.ShopSettingEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopStatusEditRequest;
import kr.co.galvazo.app.common.packet.response.ShopSettingEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopStatusEditResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopSettingService {

    @POST("shopSetting/edit")
    Call<ShopSettingEditResponse> edit(@Body ShopSettingEditRequest request);

    /**
     * Status has its own path and packets, apart from the full edit.
     */
    @POST("shopSetting/editStatus")
    Call<ShopStatusEditResponse> editStatus(@Body ShopStatusEditRequest request);
}
