/*
 * Puts a LinkPlayerWithSubscription body under soap:Body; the header and namespace prefixes come
 * from RequestEnvelope, so callers set both.
 */
package com.ms.SoapService.LinkPlayerSubscription;

import com.ms.SoapService.RequestEnvelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Envelope")
public class RequestEnvelopeLinkSubs extends RequestEnvelope {

    @Element(name = "soap:Body", required = false)
    private RequestBodyLinkSubs body;

    public void setBody(RequestBodyLinkSubs body) {
        this.body = body;
    }
}
