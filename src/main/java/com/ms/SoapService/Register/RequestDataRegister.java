/*
 * Extends the shared account fields with firstName, lastName, gender, mobileNo and countryID for
 * the RegisterUser element; each is an optional string with only a setter.
 */
package com.ms.SoapService.Register;

import com.ms.SoapService.RequestDataAccount;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The fields of RegisterUser; a field left null is omitted.
 */
@Root(name = "RegisterUser", strict = false)
public class RequestDataRegister extends RequestDataAccount {

    @Element(name = "firstName", required = false)
    private String firstName;
    @Element(name = "lastName", required = false)
    private String lastName;
    @Element(name = "gender", required = false)
    private String gender;
    @Element(name = "mobileNo", required = false)
    private String mobileNo;
    /**
     * A plain string like the rest, so whatever text the caller passes is written without any
     * check on its form.
     */
    @Element(name = "countryID", required = false)
    private String countryID;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLasttName(String lastName) {
        this.lastName = lastName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }
}
