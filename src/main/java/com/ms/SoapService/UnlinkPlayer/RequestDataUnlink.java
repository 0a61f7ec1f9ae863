/*
 * The UnLinkUserPlayer request carries only deviceID, so unlike the RequestDataAccount calls it
 * sends no email or password.
 */
package com.ms.SoapService.UnlinkPlayer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The fields of UnLinkUserPlayer; a field left null is omitted.
 */
@Root(name = "UnLinkUserPlayer", strict = false)
@Namespace(reference = "http://services.mediabox.example/services/")
public class RequestDataUnlink {

    @Element(name = "deviceID", required = false)
    private String deviceID;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
