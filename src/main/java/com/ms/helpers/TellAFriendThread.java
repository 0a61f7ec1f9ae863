/*
 * Sends a tell-a-friend request to a SOAP web service on a background thread and hands the parsed
 * result back to the channels screen. run checks connectivity and that the activity is not
 * finishing, then callTellAFriendServiceMethod builds the request from device details and the two
 * email fields given to the constructor. It attaches the credentials header from buildAuthHeader
 * and posts the request. The reply is read into a TellAFriendServiceResponce and passed to
 * updateTellFriendResponse on the activity, and that call is made from this worker thread, not the
 * UI thread.
 */
package com.ms.helpers;

import com.ms.classes.AppStatus;
import com.ms.islambox.ChannelsActivity;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class TellAFriendThread extends Thread {

    /**
     * The action, namespace and operation name together identify the remote method; the action
     * string is the namespace followed by the operation name.
     */
    private final String SOAP_ACTION = "http://service.example/TellAFriend";
    private final String OPERATION_NAME = "TellAFriend";
    private final String WSDL_TARGET_NAMESPACE = "http://service.example/";
    // A system property may point the service elsewhere.
    private final String SOAP_ADDRESS = System.getProperty("islambox.tell_a_friend_url",
            "https://projects.service.example/msilocator/AppService.asmx");

    private ChannelsActivity _activity;
    private String _email;
    private String _emailBody;

    public TellAFriendThread(ChannelsActivity context, String email, String emailbody) {
        _activity = context;
        _email = email;
        _emailBody = emailbody;
    }

    @Override
    public void run() {
        // No request is made when offline or when the activity is closing, so
        // updateTellFriendResponse is then not called at all.
        if (AppStatus.isInternetAvailable(_activity) && !_activity.isFinishing()) {
            // The result may be null when the call failed, so the activity has to handle a null
            // response.
            _activity.updateTellFriendResponse(callTellAFriendServiceMethod());
        }
    }

    /**
     * Builds the UserCredentials SOAP header with UserName and Password children, all in the
     * service namespace, and it is attached to every request.
     */
    private Element buildAuthHeader() {
        Element h = new Element().createElement(WSDL_TARGET_NAMESPACE, "UserCredentials");
        Element username = new Element().createElement(WSDL_TARGET_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, "CommonClient");
        h.addChild(Node.ELEMENT, username);
        Element pass = new Element().createElement(WSDL_TARGET_NAMESPACE, "Password");
        pass.addChild(Node.TEXT, "PASSWORD_PLACEHOLDER");
        h.addChild(Node.ELEMENT, pass);
        return h;
    }

    private TellAFriendServiceResponce callTellAFriendServiceMethod() {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        request.addProperty("deviceUniqueId", CommonMethods.getDeviceID(_activity));
        request.addProperty("deviceType", CommonMethods.getDeviceName(_activity));
        request.addProperty("appVersion", CommonMethods.getApplicationVersionName(_activity));
        request.addProperty("application", "IslamBoxPro");
        request.addProperty("email", _email);
        request.addProperty("emailBody", _emailBody);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write properties in the namespace-qualified form an ASP.NET .asmx
        // service expects.
        envelope.dotNet = true;
        // The header array holds exactly one element, the credentials block.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
        httpTransport.debug = true;
        // Stays null if the call itself throws one of the caught exceptions, and null is then what
        // the caller receives.
        TellAFriendServiceResponce tellresp = null;
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            // The body's first property is the result object, whose children include IsSuccessful
            // and, on failure, Error.
            SoapObject root = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);

            tellresp = new TellAFriendServiceResponce();
            for (int i = 0; i < root.getPropertyCount(); i++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                root.getPropertyInfo(i, propertyInfo);
                // Names are matched case-insensitively, but only the exact text true counts as
                // success, so True or 1 gives false.
                if (propertyInfo.name.equalsIgnoreCase("IsSuccessful")) {
                    tellresp.setIsSuccessful(root.getProperty(i).toString().equals("true"));
                } else if (propertyInfo.name.equalsIgnoreCase("Error") && !tellresp.getIsSuccessfull()) {
                    // This branch runs only while success is false, so it depends on IsSuccessful
                    // coming before Error or on the response's initial state; the child is fetched
                    // by name, not by index i.
                    SoapObject error = (SoapObject) root.getProperty("Error");

                    // ErrorNo and ErrorMessage become the response's code and message; any other
                    // children are ignored.
                    for (int j = 0; j < error.getPropertyCount(); j++) {
                        PropertyInfo errorPropertyInfo = new PropertyInfo();
                        error.getPropertyInfo(j, errorPropertyInfo);
                        if (errorPropertyInfo.name.equalsIgnoreCase("ErrorNo")) {
                            tellresp.setErrorCode(error.getProperty(j).toString());
                        } else if (errorPropertyInfo.name.equalsIgnoreCase("ErrorMessage")) {
                            tellresp.setErrorMessage(error.getProperty(j).toString());
                        }
                    }
                }
            }
        } catch (SoapFault fault) {
            // Faults, network errors and malformed XML are only logged, and the method still
            // returns tellresp.
            fault.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return tellresp;
    }
}
