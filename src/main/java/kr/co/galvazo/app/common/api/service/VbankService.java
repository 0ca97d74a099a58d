/*
 * Retrofit interface for vbank create and edit, both POSTs under vbank/ with JSON bodies.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.VbankCreateRequest;
import kr.co.galvazo.app.common.packet.request.VbankEditRequest;
import kr.co.galvazo.app.common.packet.response.VbankCreateResponse;
import kr.co.galvazo.app.common.packet.response.VbankEditResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VbankService {

    @POST("vbank/create")
    Call<VbankCreateResponse> create(@Body VbankCreateRequest request);

    /**
     * Create and edit return different response packets, so each needs its own typed callback.
     */
    @POST("vbank/edit")
    Call<VbankEditResponse> edit(@Body VbankEditRequest request);
}
