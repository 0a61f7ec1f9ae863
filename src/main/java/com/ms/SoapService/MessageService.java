/*
 * Retrofit turns each method into a POST whose body is the given envelope and whose reply is read
 * as the declared response type. A returned Call sends nothing until execute or enqueue runs it,
 * and the relative path resolves against the instance's base URL.
 */
package com.ms.SoapService;

import com.ms.SoapService.LinkPlayerDIrectly.LinkPlayerDirResponse;
import com.ms.SoapService.LinkPlayerDIrectly.RequestEnvelopeLinkDir;
import com.ms.SoapService.LinkPlayerSubscription.LinkPlayerWithSubscriptionResponse;
import com.ms.SoapService.LinkPlayerSubscription.RequestEnvelopeLinkSubs;
import com.ms.SoapService.Register.RegisterResponse;
import com.ms.SoapService.Register.RequestEnvelopeRegister;
import com.ms.SoapService.UnlinkPlayer.RequestEnvelopeUnlink;
import com.ms.SoapService.UnlinkPlayer.ValidateUnlinkResponse;
import com.ms.SoapService.ValidateDevice.RequestEnvelopeValidate;
import com.ms.SoapService.ValidateDevice.ValidateDeviceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The media service's SOAP calls. Each envelope is posted to the same address; the service reads
 * the operation from the element in soap:Body.
 */
public interface MessageService {

    /**
     * All five methods share one path, so only the envelope type chooses the operation; a
     * mismatched envelope would send one operation and read its reply as another.
     */
    @POST("MediaService.asmx")
    Call<RegisterResponse> requestRegister(@Body RequestEnvelopeRegister envelope);

    @POST("MediaService.asmx")
    Call<ValidateDeviceResponse> validateDevice(@Body RequestEnvelopeValidate envelope);

    @POST("MediaService.asmx")
    Call<ValidateUnlinkResponse> unlinkDevice(@Body RequestEnvelopeUnlink envelope);

    @POST("MediaService.asmx")
    Call<LinkPlayerWithSubscriptionResponse> linkPlayerWithSubscription(@Body RequestEnvelopeLinkSubs envelope);

    @POST("MediaService.asmx")
    Call<LinkPlayerDirResponse> linkPlayerDirectly(@Body RequestEnvelopeLinkDir envelope);
}
