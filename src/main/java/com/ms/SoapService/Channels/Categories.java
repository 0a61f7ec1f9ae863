package com.ms.SoapService.Channels;

import org.simpleframework.xml.Root;

/**
 * A channel's Categories element; nothing reads what it holds.
 */
@Root(name = "Categories", strict = false)
public class Categories {
}
