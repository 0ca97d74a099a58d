/*
 * Retrofit interface with one POST sending a CompanyManageAccsInfoRequest; ServiceUtils.getService
 * creates and caches its implementation.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.CompanyManageAccsInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyManageAccsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompanyManageAccService {

    /**
     * A Call runs once; clone it to send the same request again.
     */
    @POST("companyManageAcc/info")
    Call<CompanyManageAccsInfoResponse> info(@Body CompanyManageAccsInfoRequest request);
}
