/*
 * Puts a RegisterUser body under soap:Body; the header and namespace prefixes come from
 * RequestEnvelope, so callers set both.
 */
package com.ms.SoapService.Register;

import com.ms.SoapService.RequestEnvelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Envelope")
public class RequestEnvelopeRegister extends RequestEnvelope {

    @Element(name = "soap:Body", required = false)
    private RequestBodyRegister body;

    public void setBody(RequestBodyRegister body) {
        this.body = body;
    }
}
