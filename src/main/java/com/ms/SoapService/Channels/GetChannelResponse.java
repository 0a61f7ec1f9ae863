/*
 * Models the reply to a channel listing: paging figures plus the Channel elements, read by Simple
 * XML into Channel beans with unknown tags ignored.
 */
package com.ms.SoapService.Channels;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetChannelResponse", strict = false)
public class GetChannelResponse {

    @Element(name = "EndIndex",required = false)
    private String EndIndex;

    @Element(name = "ResultLength",required = false)
    private String ResultLength;

    /**
     * inline = true means the Channel tags sit directly under the root with no wrapping list
     * element; if none appear, the field keeps its default null rather than an empty list, so
     * callers check before iterating.
     */
    @ElementList(name = "Channel", inline = true, required = false)
    private List<Channel> Channel;


    public String getEndIndex ()
    {
        return EndIndex;
    }

    public void setEndIndex (String EndIndex)
    {
        this.EndIndex = EndIndex;
    }


    public String getResultLength ()
    {
        return ResultLength;
    }

    public void setResultLength (String ResultLength)
    {
        this.ResultLength = ResultLength;
    }

    public List<Channel> getChannel ()
    {
        return Channel;
    }

    public void setChannel (List<Channel> Channel)
    {
        this.Channel = Channel;
    }


    @Override
    public String toString()
    {
        return "ClassPojo [EndIndex = "+EndIndex+", ResultLength = "+ResultLength+", Channel = "+Channel+"]";
    }
}
