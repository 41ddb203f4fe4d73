// Stand-in for the rule-parser library (outside code, not served): a document that is not well-formed XML.
package com.feed.parser;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
