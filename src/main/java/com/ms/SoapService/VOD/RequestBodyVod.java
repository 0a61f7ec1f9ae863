/*
 * Builds the SOAP body for a VOD listing request, wrapping one optional GetVODs element taken from
 * a RequestDataVod object.
 */
package com.ms.SoapService.VOD;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBodyVod {

    @Element(name = "GetVODs", required = false)
    private RequestDataVod requestDataVod;

    public RequestDataVod getRequestDataVod() {
        return requestDataVod;
    }

    public void setRequestDataVod(RequestDataVod requestDataVod) {
        this.requestDataVod = requestDataVod;
    }
}
