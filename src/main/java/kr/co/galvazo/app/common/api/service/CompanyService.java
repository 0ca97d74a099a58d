/*
 * Retrofit interface for company edit, info and deposit-password reset, each posting a JSON body
 * under company/; date fields use the yyyy-MM-dd HH:mm:ss pattern of the shared Gson.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.CompanyDepositPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.CompanyEditRequest;
import kr.co.galvazo.app.common.packet.request.CompanyInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyDepositPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.CompanyEditResponse;
import kr.co.galvazo.app.common.packet.response.CompanyInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompanyService {

    @POST("company/edit")
    Call<CompanyEditResponse> edit(@Body CompanyEditRequest request);

    @POST("company/info")
    Call<CompanyInfoResponse> info(@Body CompanyInfoRequest request);

    /**
     * The reset has its own path and packet types, apart from edit.
     */
    @POST("company/resetDepositPassword")
    Call<CompanyDepositPasswordResetResponse> resetDepositPassword(@Body CompanyDepositPasswordResetRequest request);
}
