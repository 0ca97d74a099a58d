/*
 * Retrofit interface with one POST, companyDistance/info, resolved against the base URL given to
 * ServiceUtils.init.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.CompanyDistancesInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyDistancesInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompanyDistanceService {

    /**
     * Nothing is sent until the returned Call is enqueued or executed.
     */
    @POST("companyDistance/info")
    Call<CompanyDistancesInfoResponse> info(@Body CompanyDistancesInfoRequest request);
}
