/*
 * Maps the GetPackagesResponse element of a SOAP reply onto text fields, a nested Packages list
 * and an Error object, using Simple XML annotations. The root is non-strict and every element is
 * optional, so unknown elements are skipped and any absent element leaves its field null. Callers
 * should check for null before reading any value.
 */
package com.ms.SoapService.PackagesIslam;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetPackagesResponse", strict = false)
public class GetPackagesResponse {

    /**
     * Every value here, including the flag and the two retry values, is kept as raw text. This
     * class does no conversion, so callers parse HasError, RetryInterval and RetryDuration
     * themselves.
     */
    @Element(name = "LinkingCode", required = false)
    private String LinkingCode;
    @Element(name = "RetryInterval", required = false)
    private String RetryInterval;
    @Element(name = "Packages", required = false)
    private Packages Packages;
    @Element(name = "HasError", required = false)
    private String HasError;
    @Element(name = "RetryDuration", required = false)
    private String RetryDuration;
    @Element(name = "Error", required = false)
    private com.ms.SoapService.Login.Error Error;

    public String getLinkingCode() {
        return LinkingCode;
    }

    public void setLinkingCode(String LinkingCode) {
        this.LinkingCode = LinkingCode;
    }

    public String getRetryInterval() {
        return RetryInterval;
    }

    public void setRetryInterval(String RetryInterval) {
        this.RetryInterval = RetryInterval;
    }

    public Packages getPackages() {
        return Packages;
    }

    public void setPackages(Packages Packages) {
        this.Packages = Packages;
    }

    public String getHasError() {
        return HasError;
    }

    public void setHasError(String HasError) {
        this.HasError = HasError;
    }

    public String getRetryDuration() {
        return RetryDuration;
    }

    public void setRetryDuration(String RetryDuration) {
        this.RetryDuration = RetryDuration;
    }

    public com.ms.SoapService.Login.Error getError() {
        return Error;
    }

    public void setError(com.ms.SoapService.Login.Error Error) {
        this.Error = Error;
    }

    @Override
    public String toString() {
        // Builds a debug string by concatenation; a null field prints as the text null, and
        // Packages expands through its own toString.
        return "ClassPojo [LinkingCode = " + LinkingCode + ", RetryInterval = " + RetryInterval + ", Packages = " + Packages + ", HasError = " + HasError + ", RetryDuration = " + RetryDuration + ", Error = " + Error + "]";
    }
}
