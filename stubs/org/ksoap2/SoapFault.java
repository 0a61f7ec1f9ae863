/*
 * Stand-in for ksoap2's SoapFault: the Fault a SOAP reply carries in its body.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
