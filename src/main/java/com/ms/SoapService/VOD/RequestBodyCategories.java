/*
 * Builds the SOAP body for a categories request. The literal soap:Body root wraps one optional
 * GetCategories element serialized from a RequestDataCategories object.
 */
package com.ms.SoapService.VOD;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body",strict = false)
public class RequestBodyCategories {
    @Element(name = "GetCategories",required = false)
    private RequestDataCategories requestDataCategories;

    public RequestDataCategories getRequestDataCategories() {
        return requestDataCategories;
    }

    public void setRequestDataCategories(RequestDataCategories requestDataCategories) {
        this.requestDataCategories = requestDataCategories;
    }
}
