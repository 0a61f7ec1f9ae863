/*
 * Builds the SOAP body for an episode request. The literal soap:Body root wraps one optional
 * GetVODEpisodes element serialized from the RequestDataVodEpisodes payload.
 */
package com.ms.SoapService.VOD;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBodyVodEpisodes {

    @Element(name = "GetVODEpisodes", required = false)
    private RequestDataVodEpisodes requestDataVodEpisodes;

    public RequestDataVodEpisodes getRequestDataVodEpisodes() {
        return requestDataVodEpisodes;
    }

    public void setRequestDataVodEpisodes(RequestDataVodEpisodes requestDataVodEpisodes) {
        this.requestDataVodEpisodes = requestDataVodEpisodes;
    }
}
