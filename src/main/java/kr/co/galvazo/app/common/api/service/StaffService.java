/*
 * Retrofit interface for staff with nine POSTs under staff/: create, duplicatedId, edit, info,
 * login, three resets and search. Each sends its packet as JSON through the Gson built in
 * ServiceUtils and returns its own response type. ServiceUtils.getService throws
 * IllegalStateException if init has not run first.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.StaffCreateRequest;
import kr.co.galvazo.app.common.packet.request.StaffDepositPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffDeviceResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffIdDuplicatedRequest;
import kr.co.galvazo.app.common.packet.request.StaffInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffLoginRequest;
import kr.co.galvazo.app.common.packet.request.StaffPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.StaffCreateResponse;
import kr.co.galvazo.app.common.packet.response.StaffDepositPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffDeviceResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffIdDuplicatedResponse;
import kr.co.galvazo.app.common.packet.response.StaffInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffLoginResponse;
import kr.co.galvazo.app.common.packet.response.StaffPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StaffService {

    /**
     * Create and duplicatedId are separate round trips; nothing from one is carried into the
     * other.
     */
    @POST("staff/create")
    Call<StaffCreateResponse> create(@Body StaffCreateRequest request);

    @POST("staff/duplicatedId")
    Call<StaffIdDuplicatedResponse> duplicatedId(@Body StaffIdDuplicatedRequest request);

    @POST("staff/edit")
    Call<StaffEditResponse> edit(@Body StaffEditRequest request);

    @POST("staff/info")
    Call<StaffInfoResponse> info(@Body StaffInfoRequest request);

    /**
     * Login posts to the same base URL with the same converter and date format as every other call
     * here.
     */
    @POST("staff/login")
    Call<StaffLoginResponse> login(@Body StaffLoginRequest request);

    /**
     * The deposit-password, device and password resets each have their own path and packets.
     */
    @POST("staff/resetDepositPassword")
    Call<StaffDepositPasswordResetResponse> resetDepositPassword(@Body StaffDepositPasswordResetRequest request);

    @POST("staff/resetDevice")
    Call<StaffDeviceResetResponse> resetDevice(@Body StaffDeviceResetRequest request);

    @POST("staff/resetPassword")
    Call<StaffPasswordResetResponse> resetPassword(@Body StaffPasswordResetRequest request);

    /**
     * A non-2xx search reply leaves body() null; the status and error body carry the failure
     * instead.
     */
    @POST("staff/search")
    Call<StaffSearchResponse> search(@Body StaffSearchRequest request);
}
