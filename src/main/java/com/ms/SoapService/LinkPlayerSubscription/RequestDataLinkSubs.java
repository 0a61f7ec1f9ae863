/*
 * Adds subscriptionId to the device, deviceID, email and password fields inherited from
 * RequestDataAccount; all five are optional strings, written only when set.
 */
package com.ms.SoapService.LinkPlayerSubscription;

import com.ms.SoapService.RequestDataAccount;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The fields of LinkPlayerWithSubscription; a field left null is omitted.
 */
@Root(name = "LinkPlayerWithSubscription", strict = false)
public class RequestDataLinkSubs extends RequestDataAccount {

    @Element(name = "subscriptionId", required = false)
    private String subscriptionId;

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
