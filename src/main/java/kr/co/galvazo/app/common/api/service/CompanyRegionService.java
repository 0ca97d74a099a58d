/*
 * Retrofit interface for company regions: edit and info, each a POST carrying its request as a
 * JSON body.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.CompanyRegionEditRequest;
import kr.co.galvazo.app.common.packet.request.CompanyRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyRegionEditResponse;
import kr.co.galvazo.app.common.packet.response.CompanyRegionsInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompanyRegionService {

    /**
     * A 2xx reply is converted to CompanyRegionEditResponse; any other reply leaves the body null
     * and carries an error body instead.
     */
    @POST("companyRegion/edit")
    Call<CompanyRegionEditResponse> edit(@Body CompanyRegionEditRequest request);

    @POST("companyRegion/info")
    Call<CompanyRegionsInfoResponse> info(@Body CompanyRegionsInfoRequest request);
}
