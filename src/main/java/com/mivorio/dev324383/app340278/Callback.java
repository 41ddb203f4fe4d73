package com.mivorio.dev324383.app340278;

/**
 * Told when the user has pulled a feed list to refresh it.
 */
interface Callback {
    void onComplete();
}
