/*
 * Stand-in for ksoap2's HttpTransportSE: posts the envelope to the service over HTTP as SOAP 1.1
 * and reads the reply into the envelope.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

	private String url;
	/**
	 * debug is ignored in this stub; in ksoap2 it keeps the request and response dumps.
	 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		XmlSerializer writer = factory.newSerializer();
		writer.setOutput(body, "UTF-8");
		soapEnvelope.write(writer);
		writer.flush();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// The envelope's version is ignored: this stub always sends text/xml, where ksoap2 sends
		// application/soap+xml for SOAP 1.2.
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		out.write(body.toByteArray());
		out.close();

		// A fault comes back with status 500 and is read from the error stream.
		InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		try {
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in, null);
			soapEnvelope.parse(parser);
		} finally {
			in.close();
		}
	}
}
