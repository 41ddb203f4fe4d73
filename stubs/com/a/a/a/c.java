// Stand-in for the rule-parser library (obfuscated outside code, not served): the kinds of rule.
package com.a.a.a;

public enum c {
    ATTRIBUTE,
    CHARACTER,
    TAG
}
