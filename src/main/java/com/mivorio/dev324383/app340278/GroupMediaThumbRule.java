package com.mivorio.dev324383.app340278;

final class GroupMediaThumbRule extends com.a.a.a.a {
	final FeedItem rules;
	GroupMediaThumbRule( FeedItem entryrules, com.a.a.a.c typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		rules = entryrules;
	}

	@Override
	public final void a(int attrindex, String attrvalue, Object obj) {
		FeedCallback parsedData = (FeedCallback) obj;
            parsedData.addValue("thumb", attrvalue);
	}
}
