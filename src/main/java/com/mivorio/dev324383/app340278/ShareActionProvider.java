/*
 * Action provider that offers share targets for an intent, both as an action-bar view and as a
 * submenu. Every method looks up the shared ActivityChooserModel for the current history file
 * name, so setHistoryFileName must come before setIntent and before the menu is built, or the
 * intent lands in the model for the old name. The submenu lists up to maxVisibleItems targets,
 * followed by a "see all" submenu holding every target.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.SubMenu;

public class ShareActionProvider extends ActionProvider {
    /**
     * Package-visible and never set here; setHistoryFileName attaches an observer only when it is
     * non-null.
     */
    ShareHistoryListener historyListener;
    private ChooserObserver chooserObserver;
    private int maxVisibleItems = 4;
    /**
     * One listener shared by every item in both submenus.
     */
    private final MenuItemClickListener menuClickListener = new MenuItemClickListener(this);
    final Context context;
    String historyFileName = "share_history.xml";

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    public final void setIntent(Intent intent) {
        ActivityChooserModel dataModel = ActivityChooserModel.get( context, historyFileName );
        dataModel.setIntent( intent );
    }

    public final void setHistoryFileName(String historyFile) {
        historyFileName = historyFile;
        // The observer is created once, reused, and attached only to the model for the new name.
        if ( historyListener != null ) {
            if ( chooserObserver == null ) {
                chooserObserver = new ChooserHistoryListener(this);
            }
            ActivityChooserModel.get( context, historyFileName ).setChooserObserver( chooserObserver );
        }
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public View onCreateActionView() {
        ActivityChooserModel dataModel = ActivityChooserModel.get( context, historyFileName );
        ActivityChooserView activityChooser = new ActivityChooserView(context);
        activityChooser.setActivityChooserModel( dataModel );

        TypedValue outTypedValue = new TypedValue();
        // The share icon comes from the theme attribute actionModeShareDrawable, resolved to a
        // drawable resource id.
        context.getTheme().resolveAttribute(R.attr.actionModeShareDrawable, outTypedValue, true);
        Drawable drawable = context.getResources().getDrawable(outTypedValue.resourceId);
        activityChooser.setExpandActivityOverflowButtonDrawable( drawable );
        activityChooser.setProvider( this );
        activityChooser.setDefaultActionButtonContentDescription();
        activityChooser.setExpandActivityOverflowButtonContentDescription();
        return activityChooser;
    }

    @Override
    public void onPrepareSubMenu( SubMenu subMenu ) {
        // Cleared first because the submenu is rebuilt from the model every time it is prepared.
        subMenu.clear();
        ActivityChooserModel dataModel = ActivityChooserModel.get( context, historyFileName );
        PackageManager packageManager = context.getPackageManager();
        int expandedActivityCount = dataModel.getActivityCount();
        // For example, 6 targets give 4 direct items with ids and orders 0 to 3, then a "see all"
        // submenu with id 4 holding all 6 with ids 0 to 5; 3 targets give 3 items and no extra
        // submenu.
        int collapsedActivityCount = Math.min(expandedActivityCount, maxVisibleItems);

        for ( int i = 0; i < collapsedActivityCount; i++ ) {
            ResolveInfo activity = dataModel.getActivity(i);
            subMenu.add( Menu.NONE, i, i, activity.loadLabel(packageManager)).setIcon(activity.loadIcon(packageManager)).setOnMenuItemClickListener( menuClickListener );
        }

        if ( collapsedActivityCount < expandedActivityCount ) {
            SubMenu expandedSubMenu = subMenu.addSubMenu( Menu.NONE, collapsedActivityCount, collapsedActivityCount, context.getString(R.string.activity_chooser_view_see_all));
            // The expanded list starts again at index 0, so it repeats the targets already shown
            // above it.
            for ( int i = 0; i < expandedActivityCount; i++ ) {
                ResolveInfo activity = dataModel.getActivity(i);
                expandedSubMenu.add( Menu.NONE, i, i, activity.loadLabel( packageManager )).setIcon(activity.loadIcon( packageManager )).setOnMenuItemClickListener( menuClickListener );
            }
        }
    }
}
