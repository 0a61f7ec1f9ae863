package com.ms.SoapService.LinkPlayerDIrectly;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBodyLinkDir {

    @Element(name = "LinkPlayerDirectly", required = false)
    private RequestDataLinkDir requestDataLinkDir;

    public RequestDataLinkDir getRequestDataLinkSubs() {
        return requestDataLinkDir;
    }

    public void setRequestDataLinkSubs(RequestDataLinkDir requestDataLinkDir) {
        this.requestDataLinkDir = requestDataLinkDir;
    }

}
