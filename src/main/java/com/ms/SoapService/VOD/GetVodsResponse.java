/*
 * Reads a GetVodsResponse element with the same shape as the episode response. EndIndex and
 * ResultLength are kept as text, and an inline list of VOD children is stored in vodList.
 */
package com.ms.SoapService.VOD;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetVodsResponse", strict = false)
public class GetVodsResponse {
    @Element(name = "EndIndex", required = false)
    private String EndIndex;
    @Element(name = "ResultLength", required = false)
    private String ResultLength;
    /**
     * The Java field is named vodList but maps to repeated VOD elements. The toString label uses
     * VOD to match the XML name.
     */
    @ElementList(inline = true, name = "VOD", required = false )
    private List<VOD> vodList;

    public List<VOD> getVodList() {
        return vodList;
    }

    public void setVodList(List<VOD> vodList) {
        this.vodList = vodList;
    }

    public String getEndIndex() {
        return EndIndex;
    }

    public void setEndIndex(String endIndex) {
        this.EndIndex = endIndex;
    }

    public String getResultLength() {
        return ResultLength;
    }

    public void setResultLength(String resultLength) {
        this.ResultLength = resultLength;
    }

    @Override
    public String toString() {
        return "ClassPojo [EndIndex = " + EndIndex + ", ResultLength = " + ResultLength + ", VOD = " + vodList + "]";
    }
}
