/*
 * Retrofit interface with four list calls under totalList/: company partners, deposits, shops and
 * staff, each a POST with its own request and response packet.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.TotalCompanyPartnerListRequest;
import kr.co.galvazo.app.common.packet.request.TotalDepositListRequest;
import kr.co.galvazo.app.common.packet.request.TotalShopListRequest;
import kr.co.galvazo.app.common.packet.request.TotalStaffListRequest;
import kr.co.galvazo.app.common.packet.response.TotalCompanyPartnerListResponse;
import kr.co.galvazo.app.common.packet.response.TotalDepositListResponse;
import kr.co.galvazo.app.common.packet.response.TotalShopListResponse;
import kr.co.galvazo.app.common.packet.response.TotalStaffListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TotalListService {

    /**
     * Each list call is independent; loading several lists means enqueueing several Calls, which
     * may finish in any order.
     */
    @POST("totalList/companyPartnerList")
    Call<TotalCompanyPartnerListResponse> companyPartnerList(@Body TotalCompanyPartnerListRequest request);

    @POST("totalList/depositList")
    Call<TotalDepositListResponse> depositList(@Body TotalDepositListRequest request);

    @POST("totalList/shopList")
    Call<TotalShopListResponse> shopList(@Body TotalShopListRequest request);

    /**
     * Replies are converted by the shared Gson, whose date pattern is yyyy-MM-dd HH:mm:ss.
     */
    @POST("totalList/staffList")
    Call<TotalStaffListResponse> staffList(@Body TotalStaffListRequest request);
}
