/*
 * Wraps the LinkPlayerWithSubscription request data as the SOAP body, so serialization writes a
 * soap:Body tag holding one LinkPlayerWithSubscription child, left out when the field is null.
 */
package com.ms.SoapService.LinkPlayerSubscription;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBodyLinkSubs {

    @Element(name = "LinkPlayerWithSubscription", required = false)
    private RequestDataLinkSubs requestDataLinkSubs;

    public RequestDataLinkSubs getRequestDataLinkSubs() {
        return requestDataLinkSubs;
    }

    public void setRequestDataLinkSubs(RequestDataLinkSubs requestDataLinkSubs) {
        this.requestDataLinkSubs = requestDataLinkSubs;
    }

}
