/*
 * Models one SubCategory entry nested inside a Category. It holds the same eight attribute values
 * as its parent but no child list. All values are optional attribute text, and the non-strict root
 * lets unknown attributes or child elements pass without error.
 */
package com.ms.SoapService.VOD;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "SubCategory",strict = false)
public class SubCategory {
    /**
     * Kept as text: an Active value must be compared as a string, since this class does no boolean
     * conversion.
     */
    @Attribute(name = "Active", required = false)
    private String Active;
    @Attribute(name = "Description", required = false)
    private String Description;
    @Attribute(name = "HDImage", required = false)
    private String HDImage;
    @Attribute(name = "DetailImage", required = false)
    private String DetailImage;
    /**
     * No field refers back to the parent Category. The only link between them is this object's
     * position inside the parent's SubCategory list.
     */
    @Attribute(name = "CategoryID", required = false)
    private String CategoryID;
    @Attribute(name = "Code", required = false)
    private String Code;
    @Attribute(name = "Title", required = false)
    private String Title;
    @Attribute(name = "SDImage", required = false)
    private String SDImage;

    public String getActive() {
        return Active;
    }

    public void setActive(String Active) {
        this.Active = Active;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getHDImage() {
        return HDImage;
    }

    public void setHDImage(String HDImage) {
        this.HDImage = HDImage;
    }

    public String getDetailImage() {
        return DetailImage;
    }

    public void setDetailImage(String DetailImage) {
        this.DetailImage = DetailImage;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String CategoryID) {
        this.CategoryID = CategoryID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSDImage() {
        return SDImage;
    }

    public void setSDImage(String SDImage) {
        this.SDImage = SDImage;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order for logging; missing attributes show as null.
        return "ClassPojo [Active = " + Active + ", Description = " + Description + ", HDImage = " + HDImage + ", DetailImage = " + DetailImage + ", CategoryID = " + CategoryID + ", Code = " + Code + ", Title = " + Title + ", SDImage = " + SDImage + "]";
    }
}
