// Stand-in for the rule-parser library (outside code, not served): a rule on one element path,
// the base the app's rules extend.
package com.feed.parser.handler;

public abstract class ElementHandler {
    public final NodeType kind;
    public final String path;
    public final String[] attributeNames;

    protected ElementHandler(NodeType kind, String path, String... attributeNames) {
        this.kind = kind;
        this.path = path;
        this.attributeNames = attributeNames;
    }

    /** CHARACTER rule: the element's text, when it closes. */
    public void handleParsedCharacters(String text, Object user) {
    }

    /** ATTRIBUTE rule: each named attribute in order, null when absent, when the element opens. */
    public void handleParsedAttribute(int index, String value, Object user) {
    }

    /** TAG rule: true when the element opens, false when it closes. */
    public void handleTag(boolean isStartTag, Object user) {
    }
}
