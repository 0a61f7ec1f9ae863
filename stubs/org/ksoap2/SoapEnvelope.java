/*
 * Stand-in for ksoap2's SoapEnvelope (no registry serves ksoap2), written from the app's calls:
 * a SOAP 1.1 envelope with header elements going out and the body read back in.
 */
package org.ksoap2;

import org.kxml2.kdom.Element;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;
	public Element[] headerOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
