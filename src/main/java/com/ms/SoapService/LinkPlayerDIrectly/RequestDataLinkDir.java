/*
 * Carries the device, deviceID, deviceName and userID strings of the LinkPlayerDirectly element,
 * each set through its own setter; with no getters, SimpleXML reads the fields directly when it
 * writes them.
 */
package com.ms.SoapService.LinkPlayerDIrectly;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The fields of LinkPlayerDirectly; a field left null is omitted.
 */
@Root(name = "LinkPlayerDirectly", strict = false)
@Namespace(reference = "http://services.mediabox.example/services/")
public class RequestDataLinkDir {

    /**
     * The class namespace has no prefix, so by XML rules these unprefixed child elements fall in
     * that namespace too.
     */
    @Element(name = "device", required = false)
    private String device;
    @Element(name = "deviceID", required = false)
    private String deviceID;
    @Element(name = "deviceName", required = false)
    private String deviceName;
    @Element(name = "userID", required = false)
    private String userID;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
