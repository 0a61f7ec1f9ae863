package com.ms.SoapService;

import com.ms.SoapService.SoapHeader.SoapHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

/**
 * What every soap:Envelope request holds: the prefixes and the header. Each subclass names the
 * root (SimpleXML does not inherit it) and holds the body.
 */
@NamespaceList({
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema")
})
public class RequestEnvelope {

    @Element(name = "soap:Header", required = false)
    private SoapHeader header;

    public void setHeader(SoapHeader header) {
        this.header = header;
    }
}
