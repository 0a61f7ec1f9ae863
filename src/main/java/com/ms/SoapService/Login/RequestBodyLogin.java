/*
 * Wraps the ValidateUser request data as the SOAP body, writing a soap:Body tag with one
 * ValidateUser child, left out when the field is null.
 */
package com.ms.SoapService.Login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBodyLogin {

    @Element(name = "ValidateUser", required = false)
    private RequestDataLogin requestDataLogin;

    public RequestDataLogin getRequestDataLogin() {
        return requestDataLogin;
    }

    public void setRequestDataLogin(RequestDataLogin requestDataLogin) {
        this.requestDataLogin = requestDataLogin;
    }

}
