/*
 * Stand-in for ksoap2's PropertyInfo: the name and value of one property of a SoapObject.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	public String name;
	public Object value;
}
