/*
 * Retrofit interface with one POST, staffSetting/edit, that sends a StaffSettingEditRequest as a
 * JSON body.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.StaffSettingEditRequest;
import kr.co.galvazo.app.common.packet.response.StaffSettingEditResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StaffSettingService {

    @POST("staffSetting/edit")
    Call<StaffSettingEditResponse> edit(@Body StaffSettingEditRequest request);
}
