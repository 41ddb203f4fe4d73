// Stand-in for the rule-parser library (obfuscated outside code, not served): the rule kinds under another name.
package com.xml.writer.node;

import com.a.a.a.c;

public final class NodeType {
    public static final c ATTRIBUTE = c.ATTRIBUTE;
    public static final c CHARACTER = c.CHARACTER;
    public static final c TAG = c.TAG;
}
