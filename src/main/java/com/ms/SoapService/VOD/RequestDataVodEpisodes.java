/*
 * Serializes the GetVODEpisodes request payload, writing device, deviceID and programID as child
 * elements in the namespace set by the class annotation. Each element is optional, so a null field
 * is left out of the output rather than written empty.
 */
package com.ms.SoapService.VOD;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * RequestBodyVodEpisodes embeds this class under its GetVODEpisodes element, so the root name here
 * matches the element name there.
 */
@Root(name = "GetVODEpisodes", strict = false)
@Namespace(reference = "http://services.mediabox.example/services/")
public class RequestDataVodEpisodes {

    @Element(name = "device", required = false)
    private String device;
    @Element(name = "deviceID", required = false)
    private String deviceID;
    @Element(name = "programID", required = false)
    private String programID;


    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getProgramID() {
        return programID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }
}
