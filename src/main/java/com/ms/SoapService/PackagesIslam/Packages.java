/*
 * Wraps the Package entries of a Packages element. Because the list is inline, each Package child
 * sits directly inside Packages with no extra wrapper element.
 */
package com.ms.SoapService.PackagesIslam;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Packages",strict = false)
public class Packages {
    @ElementList(inline = true, name = "Package", required = false)
    private List<Package> packages;

    public List<Package> getPackage() {
        return packages;
    }

    public void setPackage(List<Package> Package) {
        this.packages = Package;
    }

    @Override
    public String toString() {
        return "ClassPojo [Package = " + packages + "]";
    }
}
