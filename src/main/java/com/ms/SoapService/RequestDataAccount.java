package com.ms.SoapService;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * The device and account fields that RegisterUser, ValidateBoxee and LinkPlayerWithSubscription
 * share. Each subclass names its operation element; a field left null is omitted.
 */
@Namespace(reference = "http://services.mediabox.example/services/")
public class RequestDataAccount {

    @Element(name = "device", required = false)
    private String device;
    @Element(name = "deviceID", required = false)
    private String deviceID;
    @Element(name = "email", required = false)
    private String email;
    @Element(name = "password", required = false)
    private String password;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
