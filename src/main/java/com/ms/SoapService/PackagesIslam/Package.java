/*
 * Models one Package entry of a packages listing, read entirely from XML attributes rather than
 * child elements. Each attribute is optional and the root is non-strict, so an entry with missing
 * or extra attributes still deserializes, and the missing ones stay null. Packages collects these
 * objects into its list.
 */
package com.ms.SoapService.PackagesIslam;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Package",strict = false)
public class Package {
    /**
     * All nine values are kept as attribute text. Flags such as Subscribed, IsBasic and IsFree are
     * not converted to booleans here, so they must be compared in their string form.
     */
    @Attribute(name = "Description", required = false)
    private String Description;
    @Attribute(name = "Subscribed", required = false)
    private String Subscribed;
    @Attribute(name = "ContainsVOD", required = false)
    private String ContainsVOD;
    @Attribute(name = "ContainsChannel", required = false)
    private String ContainsChannel;
    @Attribute(name = "Image", required = false)
    private String Image;
    @Attribute(name = "IsBasic", required = false)
    private String IsBasic;
    @Attribute(name = "Title", required = false)
    private String Title;
    @Attribute(name = "PackageID", required = false)
    private String PackageID;
    @Attribute(name = "IsFree", required = false)
    private String IsFree;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getSubscribed() {
        return Subscribed;
    }

    public void setSubscribed(String Subscribed) {
        this.Subscribed = Subscribed;
    }

    public String getContainsVOD() {
        return ContainsVOD;
    }

    public void setContainsVOD(String ContainsVOD) {
        this.ContainsVOD = ContainsVOD;
    }

    public String getContainsChannel() {
        return ContainsChannel;
    }

    public void setContainsChannel(String ContainsChannel) {
        this.ContainsChannel = ContainsChannel;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getIsBasic() {
        return IsBasic;
    }

    public void setIsBasic(String IsBasic) {
        this.IsBasic = IsBasic;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String PackageID) {
        this.PackageID = PackageID;
    }

    public String getIsFree() {
        return IsFree;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment still sets the
     * field without needing this.
     */
    public void setIsFree(String isFree) {
        IsFree = isFree;
    }

    @Override
    public String toString() {
        // Lists every attribute in declaration order for logging; a null value appears as the text
        // null.
        return "ClassPojo [Description = " + Description + ", Subscribed = " + Subscribed + ", ContainsVOD = " + ContainsVOD + ", ContainsChannel = " + ContainsChannel + ", Image = " + Image + ", IsBasic = " + IsBasic + ", Title = " + Title + ", PackageID = " + PackageID + ", IsFree = " + IsFree + "]";
    }
}
