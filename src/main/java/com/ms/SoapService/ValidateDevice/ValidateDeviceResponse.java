/*
 * Maps the ValidateBoxeeResponse element of a device-validation reply into two optional values: an
 * error object reused from the Login package and a HasError flag. Missing elements leave their
 * fields null, and unknown elements are ignored.
 */
package com.ms.SoapService.ValidateDevice;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ValidateBoxeeResponse", strict = false)
public class ValidateDeviceResponse {

    @Element(name = "Error", required = false)
    private com.ms.SoapService.Login.Error Error;
    /**
     * HasError stays as text, so callers compare the string rather than read a boolean. Null means
     * the element was absent.
     */
    @Element(name = "HasError", required = false)
    private String HasError;

    public String getHasError() {
        return HasError;
    }

    public void setHasError(String HasError) {
        this.HasError = HasError;
    }

    public com.ms.SoapService.Login.Error getError() {
        return Error;
    }

    public void setError(com.ms.SoapService.Login.Error Error) {
        this.Error = Error;
    }

    @Override
    public String toString() {
        return "ClassPojo [HasError = " + HasError + ", Error = " + Error + "]";
    }
}
