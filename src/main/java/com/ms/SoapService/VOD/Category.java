/*
 * Models one VOD category read from a Category element. Its scalar values come from XML
 * attributes, and its children come from SubCategory elements placed directly inside it with no
 * wrapping element. SubCategory repeats these attributes but has no list of its own, so the model
 * nests only one level deep.
 */
package com.ms.SoapService.VOD;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Category", strict = false)
public class Category {

    /**
     * Active and the other attribute values are raw text, so callers compare or parse them
     * themselves. A missing attribute leaves its field null.
     */
    @Attribute(name = "Active", required = false)
    private String Active;
    @Attribute(name = "Description", required = false)
    private String Description;
    @Attribute(name = "HDImage", required = false)
    private String HDImage;
    @Attribute(name = "DetailImage", required = false)
    private String DetailImage;
    @Attribute(name = "CategoryID", required = false)
    private String CategoryID;
    /**
     * Each SubCategory child directly inside Category becomes one list entry. When no such
     * children are present the list can be null rather than empty, so guard before iterating.
     */
    @ElementList(inline = true, name = "SubCategory", required = false)
    private List<SubCategory> SubCategory;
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

    public List<SubCategory> getSubCategory() {
        return SubCategory;
    }

    public void setSubCategory(List<SubCategory> SubCategory) {
        this.SubCategory = SubCategory;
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
        // Prints the nested subcategories through the list's own toString, which calls
        // SubCategory.toString for each entry.
        return "ClassPojo [Active = " + Active + ", Description = " + Description + ", HDImage = " + HDImage + ", DetailImage = " + DetailImage + ", CategoryID = " + CategoryID + ", SubCategory = " + SubCategory + ", Code = " + Code + ", Title = " + Title + ", SDImage = " + SDImage + "]";
    }
}
