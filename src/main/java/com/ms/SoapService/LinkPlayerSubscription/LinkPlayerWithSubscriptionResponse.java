/*
 * Models the reply to linking a player with a subscription, with the same shape as the direct-link
 * reply: an error flag kept as text and an optional Error element of the login package's Error
 * type.
 */
package com.ms.SoapService.LinkPlayerSubscription;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LinkPlayerWithSubscriptionResponse", strict = false)
public class LinkPlayerWithSubscriptionResponse {

    /**
     * Raw text; no boolean parsing happens on read.
     */
    @Element(name = "HasError",required = false)
    private String HasError;

    @Element(name = "Error",required = false)
    private com.ms.SoapService.Login.Error Error;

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
        return
                "ClassPojo [HasError = " + HasError + ", Error = " + Error + "]";
    }

}
