/*
 * Reads a GetVODEpisodesResponse element: two values, EndIndex and ResultLength, kept as text, and
 * an inline list of VODEpisode children. Under the optional, non-strict mapping, absent elements
 * leave their fields null.
 */
package com.ms.SoapService.VOD;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetVODEpisodesResponse", strict = false)
public class GetVodsEpisodeResponse {

    /**
     * EndIndex and ResultLength are not converted to numbers here, so callers parse them before
     * any arithmetic.
     */
    @Element(name = "EndIndex", required = false)
    private String EndIndex;
    @Element(name = "ResultLength", required = false)
    private String ResultLength;
    /**
     * The inline list has no wrapping element, so each VODEpisode child becomes one entry. The
     * list may be null when no such child is present.
     */
    @ElementList(inline = true, name = "VODEpisode", required = false)
    private List<VODEpisode> VODEpisode;

    public String getEndIndex() {
        return EndIndex;
    }

    public void setEndIndex(String EndIndex) {
        this.EndIndex = EndIndex;
    }

    public String getResultLength() {
        return ResultLength;
    }

    public void setResultLength(String ResultLength) {
        this.ResultLength = ResultLength;
    }

    public List<VODEpisode> getVODEpisode() {
        return VODEpisode;
    }

    public void setVODEpisode(List<VODEpisode> VODEpisode) {
        this.VODEpisode = VODEpisode;
    }

    @Override
    public String toString() {
        return "ClassPojo [EndIndex = " + EndIndex + ", ResultLength = " + ResultLength + ", VODEpisode = " + VODEpisode + "]";
    }
}
