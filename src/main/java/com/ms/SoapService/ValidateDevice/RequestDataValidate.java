/*
 * Adds packageId, url and submitRequest to the inherited device and account fields for the
 * ValidateBoxee element.
 */
package com.ms.SoapService.ValidateDevice;

import com.ms.SoapService.RequestDataAccount;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The fields of ValidateBoxee; a field left null is omitted.
 */
@Root(name = "ValidateBoxee", strict = false)
public class RequestDataValidate extends RequestDataAccount {

    @Element(name = "packageId", required = false)
    private String packageId;
    @Element(name = "url", required = false)
    private String url;
    /**
     * A string rather than a boolean, so the caller chooses the exact text sent.
     */
    @Element(name = "submitRequest", required = false)
    private String submitRequest;

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubmitRequest(String submitRequest) {
        this.submitRequest = submitRequest;
    }
}
