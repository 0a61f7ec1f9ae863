/*
 * Maps a soap:Body element by reading its ValidateBoxee child into a RequestDataValidate object;
 * other children are ignored.
 */
package com.ms.SoapService.ValidateDevice;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="soap:Body",strict=false)
public class RequestBodyValidate {

    /**
     * Null when the body carries no ValidateBoxee element.
     */
    @Element(name = "ValidateBoxee", required = false)
    private RequestDataValidate requestDataValidate;

    public RequestDataValidate getRequestDataValidate() {
        return requestDataValidate;
    }

    public void setRequestDataValidate(RequestDataValidate requestDataValidate) {
        this.requestDataValidate = requestDataValidate;
    }


}
