/*
 * Retrofit interface with one POST that sends an AddressLocationSearchRequest to
 * location/searchAddressLocation and returns its response.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.AddressLocationSearchRequest;
import kr.co.galvazo.app.common.packet.response.AddressLocationSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LocationService {

    @POST("location/searchAddressLocation")
    Call<AddressLocationSearchResponse> searchAddressLocation(@Body AddressLocationSearchRequest request);
}
