/*
 * Puts an UnLinkUserPlayer body under soap:Body; the header and namespace prefixes come from
 * RequestEnvelope, so callers set both.
 */
package com.ms.SoapService.UnlinkPlayer;

import com.ms.SoapService.RequestEnvelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Envelope")
public class RequestEnvelopeUnlink extends RequestEnvelope {

    @Element(name = "soap:Body", required = false)
    private RequestBodyUnlink body;

    public void setBody(RequestBodyUnlink body) {
        this.body = body;
    }
}
