/*
 * A frame holding one image button. Tapping the button or the frame builds a dialog of the labels
 * of the model's activities, and picking a row passes its index, with the provider, to
 * MenuItemClickListener.start. The model must be set before any tap, and the provider before a
 * pick.
 */
package com.mivorio.dev324383.app340278;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

// The share action view: a button that lists the apps to share with and starts the one picked.
class ActivityChooserView extends FrameLayout implements View.OnClickListener, DialogInterface.OnClickListener {
    private final ImageButton button;
    private ActivityChooserModel model;
    private ShareActionProvider provider;

    ActivityChooserView(Context context) {
        super(context);
        button = new ImageButton(context, null, 0);
        button.setOnClickListener(this);
        addView(button);
        // The frame and the button share one onClick, so a tap anywhere on the view opens the
        // list.
        setOnClickListener(this);
    }

    void setActivityChooserModel(ActivityChooserModel model) {
        this.model = model;
    }

    void setProvider(ShareActionProvider provider) {
        this.provider = provider;
    }

    void setExpandActivityOverflowButtonDrawable(Drawable drawable) {
        button.setImageDrawable(drawable);
    }

    void setDefaultActionButtonContentDescription() {
        setContentDescription(getContext().getString(R.string.share_using));
    }

    void setExpandActivityOverflowButtonContentDescription() {
        button.setContentDescription(getContext().getString(R.string.activity_chooser_view_see_all));
    }

    @Override
    public void onClick(View view) {
        PackageManager packageManager = getContext().getPackageManager();
        // The count re-queries the model and the labels are then read in index order, so dialog
        // row i matches model activity i.
        CharSequence[] labels = new CharSequence[model.getActivityCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = model.getActivity(i).loadLabel(packageManager);
        }
        new AlertDialog.Builder(getContext()).setItems(labels, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the dialog row, the same index used to build the labels.
        MenuItemClickListener.start(provider, which);
    }
}
