/*
 * Retrofit interface with one POST, version/info, that sends a VersionRequest and returns
 * VersionResponse.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.VersionRequest;
import kr.co.galvazo.app.common.packet.response.VersionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VersionService {

    @POST("version/info")
    Call<VersionResponse> info(@Body VersionRequest request);
}
