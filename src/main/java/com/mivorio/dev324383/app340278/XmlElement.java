package com.mivorio.dev324383.app340278;

final class XmlElement extends com.a.a.a.a {
    final String key;
    
	XmlElement(com.a.a.a.c typeAttrDescription, String tagpath, String[] attributeName, String keyName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		key = keyName;
	}
	
	@Override
	public final void a(String s, Object obj) {
	    FeedCallback parsedData = (FeedCallback) obj;

	    parsedData.addValue(key, s.replaceAll("^\\s+", "")); 
	   
	}

}
