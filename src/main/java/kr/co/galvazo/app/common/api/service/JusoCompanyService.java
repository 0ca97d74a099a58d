/*
 * Retrofit interface for jusoCompany calls: group info, region info and search, each posting a
 * JSON body to a path relative to the base URL.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.JusoCompanyGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanyRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanySearchRequest;
import kr.co.galvazo.app.common.packet.response.JusoCompanyGroupsInfoResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanyRegionsInfoResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanySearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface JusoCompanyService {

    /**
     * Group and region info are separate POSTs with their own request and response packets.
     */
    @POST("jusoCompany/infoGroup")
    Call<JusoCompanyGroupsInfoResponse> infoGroup(@Body JusoCompanyGroupsInfoRequest request);

    @POST("jusoCompany/infoRegion")
    Call<JusoCompanyRegionsInfoResponse> infoRegion(@Body JusoCompanyRegionsInfoRequest request);

    /**
     * Search takes its criteria in the request body.
     */
    @POST("jusoCompany/search")
    Call<JusoCompanySearchResponse> search(@Body JusoCompanySearchRequest request);
}
