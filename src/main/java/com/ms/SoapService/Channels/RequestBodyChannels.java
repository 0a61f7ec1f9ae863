/*
 * Wraps the GetChannels request data as the SOAP body, so serialization writes a soap:Body tag
 * with one GetChannels child, left out when the field is null.
 */
package com.ms.SoapService.Channels;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBodyChannels {

    @Element(name = "GetChannels", required = false)
    private RequestDataChannels requestDataChannels;

    public RequestDataChannels getRequestDataChannels() {
        return requestDataChannels;
    }

    public void setRequestDataChannels(RequestDataChannels requestDataChannels) {
        this.requestDataChannels = requestDataChannels;
    }

}
