/*
 * Models the ValidateUserResponse reply: an error flag and user ID kept as text, and an Error
 * element parsed into the Error class, each null when its tag is missing.
 */
package com.ms.SoapService.Login;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ValidateUserResponse", strict = false)
public class LoginResponse {

    @Element(name = "HasError",required = false)
    private String hasError;
    /**
     * The field name differs from the tag, so the mapping rests on the UserID name string.
     */
    @Element(name = "UserID",required = false)
    private String userId;
    @Element(name = "Error",required = false)
    private Error Error;

    public void setHasError(String hasError) {
        this.hasError = hasError;
    }

    public String getHasError() {
        return hasError;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public Error getError() {
        return Error;
    }

    public void setError(Error error) {
        this.Error = error;
    }
}
