package com.mivorio.dev324383.app340278;

final class MediaFormatRule extends com.a.a.a.a {
	final FeedItem rules;
	private String link = "";
	private String format = "";
	MediaFormatRule( FeedItem entryrules, com.a.a.a.c typeAttrDescription, String tagpath, String... attributeName)
	{
	    super(typeAttrDescription, tagpath, attributeName);
		rules = entryrules;
	}

	@Override
	public final void a(int attrindex, String attrvalue, Object obj) {
	    FeedCallback parsedData = (FeedCallback) obj;
	    switch (attrindex) {
	    	case 0:
	    		link = attrvalue;
	    		break;
	
	    	case 1:
  	    		format = attrvalue;
  	    		if (format != null && format.equals("5"))
  	    			parsedData.addValue("media_link", link);
	    }
	}
}
