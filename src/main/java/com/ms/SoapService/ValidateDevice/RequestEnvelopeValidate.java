/*
 * Puts a ValidateBoxee body under soap:Body; the header and namespace prefixes come from
 * RequestEnvelope, so callers set both.
 */
package com.ms.SoapService.ValidateDevice;

import com.ms.SoapService.RequestEnvelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Envelope")
public class RequestEnvelopeValidate extends RequestEnvelope {

    @Element(name = "soap:Body", required = false)
    private RequestBodyValidate body;

    public void setBody(RequestBodyValidate body) {
        this.body = body;
    }
}
