/*
 * Puts a LinkPlayerDirectly body under soap:Body; the header and namespace prefixes come from
 * RequestEnvelope, so callers set both.
 */
package com.ms.SoapService.LinkPlayerDIrectly;

import com.ms.SoapService.RequestEnvelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Envelope")
public class RequestEnvelopeLinkDir extends RequestEnvelope {

    @Element(name = "soap:Body", required = false)
    private RequestBodyLinkDir body;

    public void setBody(RequestBodyLinkDir body) {
        this.body = body;
    }
}
