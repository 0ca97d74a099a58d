/*
 * Retrofit interface for the deposit calls move, out and search, each a POST under deposit/ with
 * its request serialized as JSON.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.DepositMoveRequest;
import kr.co.galvazo.app.common.packet.request.DepositOutRequest;
import kr.co.galvazo.app.common.packet.request.DepositSearchRequest;
import kr.co.galvazo.app.common.packet.response.DepositMoveResponse;
import kr.co.galvazo.app.common.packet.response.DepositOutResponse;
import kr.co.galvazo.app.common.packet.response.DepositSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DepositService {

    @POST("deposit/move")
    Call<DepositMoveResponse> move(@Body DepositMoveRequest request);

    @POST("deposit/out")
    Call<DepositOutResponse> out(@Body DepositOutRequest request);

    /**
     * Search criteria travel in the POST body, not the query string, like every call in this
     * interface.
     */
    @POST("deposit/search")
    Call<DepositSearchResponse> search(@Body DepositSearchRequest request);
}
