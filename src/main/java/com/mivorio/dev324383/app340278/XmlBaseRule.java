package com.mivorio.dev324383.app340278;

final class XmlBaseRule extends com.a.a.a.a {
    final AtomEntries channelRules;
	XmlBaseRule(AtomEntries entryfactory, com.a.a.a.c typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		channelRules = entryfactory;
	}

	@Override
	public final void a(int attrindex, String attrvalue, Object obj) {
        FeedCallback parsedData = (FeedCallback) obj;
		switch (attrindex) {
			case 0: // '\0'
	        	if (attrvalue != null) {
	        		parsedData.addValue("xmlbase", attrvalue);
	        	}
		}
	}
}
