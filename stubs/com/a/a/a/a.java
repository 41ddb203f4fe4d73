// Stand-in for the rule-parser library (obfuscated outside code, not served): the base the app's rules extend.
package com.a.a.a;

import com.feed.parser.handler.ElementHandler;

public class a extends ElementHandler {

    protected a(c kind, String path, String... attributeNames) {
        super(kind, path, attributeNames);
    }
}
