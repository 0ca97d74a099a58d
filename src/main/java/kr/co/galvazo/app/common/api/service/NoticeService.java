/*
 * Retrofit interface whose notice search posts to an address the caller passes in.
 */
package kr.co.galvazo.app.common.api.service;

import kr.co.galvazo.app.common.packet.request.NoticeSearchRequest;
import kr.co.galvazo.app.common.packet.response.NoticeSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NoticeService {

    /**
     * A relative url resolves against the base URL; an absolute one replaces it.
     */
    @POST
    Call<NoticeSearchResponse> search(@Body NoticeSearchRequest request, @Url String url);
}
