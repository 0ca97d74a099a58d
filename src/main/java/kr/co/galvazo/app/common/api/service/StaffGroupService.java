/*
 * Retrofit interface for staff groups: edit one or many, info and remove, each a POST under
 * staffGroup/ with a JSON body.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.StaffGroupEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffGroupRemoveRequest;
import kr.co.galvazo.app.common.packet.request.StaffGroupsEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.response.StaffGroupEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffGroupRemoveResponse;
import kr.co.galvazo.app.common.packet.response.StaffGroupsEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffGroupsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StaffGroupService {

    /**
     * Both edit overloads post to staffGroup/edit; the request's static type picks the overload
     * and its response type.
     */
    @POST("staffGroup/edit")
    Call<StaffGroupEditResponse> edit(@Body StaffGroupEditRequest request);

    @POST("staffGroup/edit")
    Call<StaffGroupsEditResponse> edit(@Body StaffGroupsEditRequest request);

    @POST("staffGroup/info")
    Call<StaffGroupsInfoResponse> info(@Body StaffGroupsInfoRequest request);

    /**
     * Remove is its own POST, not a form of edit.
     */
    @POST("staffGroup/remove")
    Call<StaffGroupRemoveResponse> remove(@Body StaffGroupRemoveRequest request);
}
