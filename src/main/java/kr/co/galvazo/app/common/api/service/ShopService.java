/*
 * Retrofit interface for shops with seven POSTs under shop/: create, duplicatedId, edit, info, two
 * resets and search. Each sends a JSON body and returns its own response packet.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.ShopCreateRequest;
import kr.co.galvazo.app.common.packet.request.ShopDepositPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.ShopEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopIdDuplicatedRequest;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.ShopCreateResponse;
import kr.co.galvazo.app.common.packet.response.ShopDepositPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.ShopEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopIdDuplicatedResponse;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopService {

    /**
     * Create and duplicatedId are separate calls, so an id check and a create are two round trips
     * and nothing from one is carried into the other.
     */
    @POST("shop/create")
    Call<ShopCreateResponse> create(@Body ShopCreateRequest request);

    @POST("shop/duplicatedId")
    Call<ShopIdDuplicatedResponse> duplicatedId(@Body ShopIdDuplicatedRequest request);

    @POST("shop/edit")
    Call<ShopEditResponse> edit(@Body ShopEditRequest request);

    @POST("shop/info")
    Call<ShopInfoResponse> info(@Body ShopInfoRequest request);

    /**
     * The deposit-password and password resets use separate paths and packet types.
     */
    @POST("shop/resetDepositPassword")
    Call<ShopDepositPasswordResetResponse> resetDepositPassword(@Body ShopDepositPasswordResetRequest request);

    @POST("shop/resetPassword")
    Call<ShopPasswordResetResponse> resetPassword(@Body ShopPasswordResetRequest request);

    /**
     * Search criteria go in the POST body; the Call sends nothing until enqueued or executed.
     */
    @POST("shop/search")
    Call<ShopSearchResponse> search(@Body ShopSearchRequest request);
}
