// Stand-in for the rule-parser library (outside code, not served): the kinds of rule.
package com.feed.parser.handler;

public enum NodeType {
    ATTRIBUTE,
    CHARACTER,
    TAG
}
