package com.ms.SoapService.PackagesIslam;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Packages",strict = false)
public class Packages {
    /**
     * Inline: Package elements sit directly under Packages with no wrapper. The list is null, not
     * empty, when none appear.
     */
    @ElementList(inline = true, name = "Package", required = false)
    private List<Package> package_name;

    public List<Package> getPackage() {
        return package_name;
    }

    public void setPackage(List<Package> Package) {
        this.package_name = Package;
    }

    @Override
    public String toString() {
        return "ClassPojo [Package = " + package_name + "]";
    }
}
