// Stand-in for the ad layer's settings: ads are not rebuilt.
package com.mivorio.dev324383.app340278;

enum GestureMode {
    NONE
}
