/*
 * Builds the soap:Header element of a request, carrying one optional UserCredentials element
 * serialized from the CredentialsData held in headerData.
 */
package com.ms.SoapService.SoapHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Header",strict = false)
public class SoapHeader {

    @Element(name = "UserCredentials",required = false)
    private CredentialsData headerData;

    public CredentialsData getHeaderData() {
        return headerData;
    }

    public void setHeaderData(CredentialsData headerData) {
        this.headerData = headerData;
    }
}
