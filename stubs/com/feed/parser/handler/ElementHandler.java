// Stand-in for the rule-parser library (obfuscated outside code, not served): a rule on one element path.
package com.feed.parser.handler;

import com.a.a.a.c;

public abstract class ElementHandler {
    public final c kind;
    public final String path;
    public final String[] attributeNames;

    protected ElementHandler(c kind, String path, String... attributeNames) {
        this.kind = kind;
        this.path = path;
        this.attributeNames = attributeNames;
    }

    /** CHARACTER rule: the element's text, when it closes. */
    public void a(String text, Object user) {
    }

    /** ATTRIBUTE rule: each named attribute in order, null when absent, when the element opens. */
    public void a(int index, String value, Object user) {
    }

    /** TAG rule: true when the element opens, false when it closes. */
    public void a(boolean open, Object user) {
    }
}
