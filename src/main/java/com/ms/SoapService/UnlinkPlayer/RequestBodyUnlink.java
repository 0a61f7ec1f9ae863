/*
 * Builds the SOAP body for an unlink request. The literal soap:Body root wraps one optional
 * UnLinkUserPlayer element serialized from a RequestDataUnlink object.
 */
package com.ms.SoapService.UnlinkPlayer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body",strict = false)
public class RequestBodyUnlink {
    @Element(name = "UnLinkUserPlayer",required = false)
    private RequestDataUnlink requestDataUnlink;

    public RequestDataUnlink getRequestDataUnlink() {
        return requestDataUnlink;
    }

    public void setRequestDataUnlink(RequestDataUnlink requestDataUnlink) {
        this.requestDataUnlink = requestDataUnlink;
    }
}
