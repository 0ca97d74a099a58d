/*
 * Retrofit interface for shop groups: edit one or many, info and remove, each a POST under
 * shopGroup/.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.ShopGroupEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupRemoveRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupsEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.response.ShopGroupEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupRemoveResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupsEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopGroupService {

    /**
     * The two edit overloads share one path; Java picks by the request's static type, which also
     * fixes the response type.
     */
    @POST("shopGroup/edit")
    Call<ShopGroupEditResponse> edit(@Body ShopGroupEditRequest request);

    @POST("shopGroup/edit")
    Call<ShopGroupsEditResponse> edit(@Body ShopGroupsEditRequest request);

    @POST("shopGroup/info")
    Call<ShopGroupsInfoResponse> info(@Body ShopGroupsInfoRequest request);

    /**
     * Remove is its own POST, not a form of edit.
     */
    @POST("shopGroup/remove")
    Call<ShopGroupRemoveResponse> remove(@Body ShopGroupRemoveRequest request);
}
