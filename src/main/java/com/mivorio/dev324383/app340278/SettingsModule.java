/*
 * An empty subclass of Component, with no members of its own.
 */
package com.mivorio.dev324383.app340278;

public final class SettingsModule extends Component {
}
