/*
 * Gives read-only access to a reply's Code, Message and SubId as strings; none is required, so
 * each is null when absent, and strict=false lets the element hold other children.
 */
package com.ms.SoapService.Login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Error element of the service's replies.
 */
@Root(name = "Error", strict = false)
public class Error {

    @Element(name = "Code", required = false)
    private String errorCode;
    @Element(name = "Message", required = false)
    private String errorMessage;
    @Element(name = "SubId", required = false)
    private String subId;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSubId() {
        return subId;
    }
}
