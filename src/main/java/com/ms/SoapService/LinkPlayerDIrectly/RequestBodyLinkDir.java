/*
 * Wraps the LinkPlayerDirectly request data as the SOAP body, so serialization writes a soap:Body
 * tag with one LinkPlayerDirectly child, left out when the field is null.
 */
package com.ms.SoapService.LinkPlayerDIrectly;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBodyLinkDir {

    @Element(name = "LinkPlayerDirectly", required = false)
    private RequestDataLinkDir requestDataLinkDir;

    public RequestDataLinkDir getRequestDataLinkDir() {
        return requestDataLinkDir;
    }

    public void setRequestDataLinkDir(RequestDataLinkDir requestDataLinkDir) {
        this.requestDataLinkDir = requestDataLinkDir;
    }

}
