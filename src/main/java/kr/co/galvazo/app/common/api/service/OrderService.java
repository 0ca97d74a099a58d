/*
 * Retrofit interface for orders with six POSTs under order/: change, edit, editDelay, info,
 * request and search, each taking its packet as a JSON body.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.OrderChangeRequest;
import kr.co.galvazo.app.common.packet.request.OrderDelayEditRequest;
import kr.co.galvazo.app.common.packet.request.OrderEditRequest;
import kr.co.galvazo.app.common.packet.request.OrderInfoRequest;
import kr.co.galvazo.app.common.packet.request.OrderRequestRequest;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.response.OrderChangeResponse;
import kr.co.galvazo.app.common.packet.response.OrderDelayEditResponse;
import kr.co.galvazo.app.common.packet.response.OrderEditResponse;
import kr.co.galvazo.app.common.packet.response.OrderInfoResponse;
import kr.co.galvazo.app.common.packet.response.OrderRequestResponse;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderService {

    @POST("order/change")
    Call<OrderChangeResponse> change(@Body OrderChangeRequest request);

    @POST("order/edit")
    Call<OrderEditResponse> edit(@Body OrderEditRequest request);

    /**
     * editDelay has its own path and packets, so delay changes are not sent through edit.
     */
    @POST("order/editDelay")
    Call<OrderDelayEditResponse> editDelay(@Body OrderDelayEditRequest request);

    @POST("order/info")
    Call<OrderInfoResponse> info(@Body OrderInfoRequest request);

    /**
     * The method named request posts an OrderRequestRequest to order/request; its name does not
     * refer to the HTTP request.
     */
    @POST("order/request")
    Call<OrderRequestResponse> request(@Body OrderRequestRequest request);

    /**
     * Each returned Call is single-use; a repeated search needs a new call or clone().
     */
    @POST("order/search")
    Call<OrderSearchResponse> search(@Body OrderSearchRequest request);
}
