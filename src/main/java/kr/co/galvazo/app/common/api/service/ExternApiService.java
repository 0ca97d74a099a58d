/*
 * Retrofit interface with one POST that asks the server, at externApi/findAddress, to look up an
 * address.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.AddressFindRequest;
import kr.co.galvazo.app.common.packet.response.AddressFindResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExternApiService {

    @POST("externApi/findAddress")
    Call<AddressFindResponse> findAddress(@Body AddressFindRequest request);
}
