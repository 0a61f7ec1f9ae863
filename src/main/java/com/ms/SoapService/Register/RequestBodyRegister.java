/*
 * Builds the SOAP body for a registration request. The root name soap:Body is written literally
 * and wraps one optional RegisterUser element serialized from a RequestDataRegister object.
 */
package com.ms.SoapService.Register;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body",strict = false)
public class RequestBodyRegister {
    @Element(name = "RegisterUser",required = false)
    private RequestDataRegister requestDataRegister;

    public RequestDataRegister getRequestDataRegister() {
        return requestDataRegister;
    }

    public void setRequestDataRegister(RequestDataRegister requestDataRegister) {
        this.requestDataRegister = requestDataRegister;
    }
}
