/*
 * Stores an element's text under a fixed key after removing its leading whitespace.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class XmlElement extends ElementHandler {
    final String key;
    
	XmlElement(NodeType typeAttrDescription, String tagpath, String[] attributeName, String keyName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		key = keyName;
	}
	
	@Override
	public final void handleParsedCharacters(String s, Object obj) {
	    FeedCallback parsedData = (FeedCallback) obj;

	    // Only leading whitespace is stripped: for example, "  Hello " becomes "Hello ".
	    parsedData.addValue(key, s.replaceAll("^\\s+", "")); 
	   
	}

}
