/*
 * Holds the parsed RegisterUserResponse: a Result string, a HasError flag kept as text, and an
 * Error object from the Login package. Each element is optional, so a missing element leaves its
 * field null. Callers judge success by reading the HasError text, since this class converts
 * nothing.
 */
package com.ms.SoapService.Register;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "RegisterUserResponse", strict = false)
public class RegisterResponse {

    @Element(name = "Error", required = false)
    private com.ms.SoapService.Login.Error Error;

    @Element(name = "Result", required = false)
    private String result;

    @Element(name = "HasError", required = false)
    private String hasError;

    public void setHasError(String hasError) {
        this.hasError = hasError;
    }

    public String getHasError() {
        return hasError;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public com.ms.SoapService.Login.Error getError() {
        return Error;
    }

    public void setError(com.ms.SoapService.Login.Error error) {
        this.Error = error;
    }
}
