/*
 * Builds the SOAP body for a packages request. The root name soap:Body is written literally and
 * holds one optional GetPackages element serialized from a RequestDataPackages object.
 */
package com.ms.SoapService.PackagesIslam;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body",strict = false)
public class RequestBodyPackages {
    @Element(name = "GetPackages",required = false)
    private RequestDataPackages requestDataPackages;

    public RequestDataPackages getRequestDataPackages() {
        return requestDataPackages;
    }

    public void setRequestDataPackages(RequestDataPackages requestDataPackages) {
        this.requestDataPackages = requestDataPackages;
    }
}
