/*
 * Retrofit interface for company settings with three POSTs under companySetting/: full edit,
 * status-only edit and info.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.CompanySettingEditRequest;
import kr.co.galvazo.app.common.packet.request.CompanySettingInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanyStatusEditRequest;
import kr.co.galvazo.app.common.packet.response.CompanySettingEditResponse;
import kr.co.galvazo.app.common.packet.response.CompanySettingInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanyStatusEditResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompanySettingService {

    @POST("companySetting/edit")
    Call<CompanySettingEditResponse> edit(@Body CompanySettingEditRequest request);

    /**
     * Status changes use their own path and packet types, apart from the full edit above.
     */
    @POST("companySetting/editStatus")
    Call<CompanyStatusEditResponse> editStatus(@Body CompanyStatusEditRequest request);

    /**
     * When handled by ServiceCallback, a non-2xx reply has a null body and the code and message
     * are read from the error body.
     */
    @POST("companySetting/info")
    Call<CompanySettingInfoResponse> info(@Body CompanySettingInfoRequest request);
}
