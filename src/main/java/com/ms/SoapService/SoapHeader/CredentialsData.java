/*
 * Holds the UserName and Password that go in the SOAP header as UserCredentials, in the service
 * namespace; each setter stores its string as given, and SimpleXML leaves out an unset one.
 */
package com.ms.SoapService.SoapHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The service account of the SOAP header, written as UserCredentials.
 */
@Root(name = "UserCredentials", strict = false)
@Namespace(reference = "http://services.mediabox.example/services/")
public class CredentialsData {

    @Element(name = "UserName", required = false)
    private String userName;
    @Element(name = "Password", required = false)
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
