/*
 * Retrofit interface with one POST to companyManageCall/info whose request and reply pass through
 * the Gson built in ServiceUtils.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.CompanyManageCallsInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyManageCallsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompanyManageCallService {

    @POST("companyManageCall/info")
    Call<CompanyManageCallsInfoResponse> info(@Body CompanyManageCallsInfoRequest request);
}
