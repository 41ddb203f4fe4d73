package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message of the feed service as a Toast.
 */
final class MessageRunnable implements Runnable {
    final Context context;
    final String message;

    MessageRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
