/*
 * Empty abstract base type with no members; DefaultComponent extends it.
 */
package com.mivorio.dev324383.app340278;

public abstract class Component {
}
