/*
 * Retrofit interface for order groups: edit one or many, info and remove, each a POST under
 * orderGroup/ with a JSON body.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.OrderGroupEditRequest;
import kr.co.galvazo.app.common.packet.request.OrderGroupRemoveRequest;
import kr.co.galvazo.app.common.packet.request.OrderGroupsEditRequest;
import kr.co.galvazo.app.common.packet.request.OrderGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.response.OrderGroupEditResponse;
import kr.co.galvazo.app.common.packet.response.OrderGroupRemoveResponse;
import kr.co.galvazo.app.common.packet.response.OrderGroupsEditResponse;
import kr.co.galvazo.app.common.packet.response.OrderGroupsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderGroupService {

    /**
     * Both edit overloads post to orderGroup/edit; the request's static type picks the overload
     * and its response type, and the server sees only the body.
     */
    @POST("orderGroup/edit")
    Call<OrderGroupEditResponse> edit(@Body OrderGroupEditRequest request);

    @POST("orderGroup/edit")
    Call<OrderGroupsEditResponse> edit(@Body OrderGroupsEditRequest request);

    @POST("orderGroup/info")
    Call<OrderGroupsInfoResponse> info(@Body OrderGroupsInfoRequest request);

    /**
     * Remove has its own path rather than going through edit.
     */
    @POST("orderGroup/remove")
    Call<OrderGroupRemoveResponse> remove(@Body OrderGroupRemoveRequest request);
}
