/*
 * Retrofit interface for staff partner settings: edit, info and remove, each a POST under
 * staffPartnerSetting/ with a JSON body.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.StaffPartnerSettingEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffPartnerSettingRemoveRequest;
import kr.co.galvazo.app.common.packet.request.StaffPartnerSettingsInfoRequest;
import kr.co.galvazo.app.common.packet.response.StaffPartnerSettingEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffPartnerSettingRemoveResponse;
import kr.co.galvazo.app.common.packet.response.StaffPartnerSettingsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StaffPartnerSettingService {

    /**
     * Edit takes a single-setting packet, while info returns the plural
     * StaffPartnerSettingsInfoResponse.
     */
    @POST("staffPartnerSetting/edit")
    Call<StaffPartnerSettingEditResponse> edit(@Body StaffPartnerSettingEditRequest request);

    @POST("staffPartnerSetting/info")
    Call<StaffPartnerSettingsInfoResponse> info(@Body StaffPartnerSettingsInfoRequest request);

    /**
     * Remove has its own path rather than going through edit.
     */
    @POST("staffPartnerSetting/remove")
    Call<StaffPartnerSettingRemoveResponse> remove(@Body StaffPartnerSettingRemoveRequest request);
}
