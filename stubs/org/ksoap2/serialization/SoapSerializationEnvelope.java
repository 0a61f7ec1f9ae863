/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the envelope with its SoapObject body
 * and reads the reply's body into SoapObjects. With dotNet set, the properties take the
 * namespace of their SoapObject, as .NET services expect.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("soap", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Header");
		if (headerOut != null) {
			for (int i = 0; i < headerOut.length; i++) {
				headerOut[i].write(writer);
			}
		}
		writer.endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		writeObject(writer, (SoapObject) bodyOut);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	private void writeObject(XmlSerializer writer, SoapObject object) throws IOException {
		writer.setPrefix("", object.namespace);
		writer.startTag(object.namespace, object.name);
		String propertyNamespace = dotNet ? object.namespace : "";
		for (PropertyInfo info : object.properties) {
			if (info.value instanceof SoapObject) {
				writeObject(writer, (SoapObject) info.value);
			} else {
				writer.startTag(propertyNamespace, info.name);
				if (info.value != null) {
					writer.text(info.value.toString());
				}
				writer.endTag(propertyNamespace, info.name);
			}
		}
		writer.endTag(object.namespace, object.name);
	}

	/**
	 * Reads a namespace-aware parser positioned before the reply's Envelope.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
					&& "Body".equals(parser.getName())) {
				parser.nextTag();
				if ("Fault".equals(parser.getName())) {
					// A Fault body throws SoapFault from parse here; ksoap2 instead parses the
					// fault into bodyIn and throws it only from getResponse.
					throw new SoapFault(readFaultString(parser));
				}
				bodyIn = readObject(parser);
				return;
			}
		}
		throw new XmlPullParserException("no SOAP Body in the reply");
	}

	private String readFaultString(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(parser.getName())) {
				return parser.nextText();
			}
		}
		return "SOAP fault";
	}

	/**
	 * Reads the element the parser stands on: text when it has no child elements.
	 */
	private Object readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				object.addProperty(name, readObject(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		// A leaf element comes back as a plain String in this stub, where ksoap2 gives a
		// SoapPrimitive.
		return object.getPropertyCount() == 0 ? text.toString() : object;
	}
}
