package com.ms.SoapService.VOD;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBodyVodEpisodes {

    /**
     * Written as GetVODEpisodes and omitted when null.
     */
    @Element(name = "GetVODEpisodes", required = false)
    private RequestDataVodEpisodes requestDataVodEpisodes;

    /**
     * The accessors carry the RequestDataVod name but take and return RequestDataVodEpisodes.
     */
    public RequestDataVodEpisodes getRequestDataVod() {
        return requestDataVodEpisodes;
    }

    public void setRequestDataVod(RequestDataVodEpisodes requestDataVod) {
        this.requestDataVodEpisodes = requestDataVod;
    }
}
