/*
 * Keeps process-wide static state: eleven module references, an id and position integer for each
 * of them, a registered flag and two constant flags. Each of the four helper methods walks the
 * same eleven fields in the same order and calls getClass only on the non-null ones, discarding
 * the result, so a null module is skipped rather than raising an exception. Because offsetEnabled
 * is the constant false, minimumValue evaluates as max(0, 7) = 7. None of the helpers assigns a
 * field, so the ids and positions keep their starting values through any of these calls.
 */
package com.mivorio.dev324383.app340278;

public final class Registry {

    /* Registered modules */
    private static ContentModule contentModule;
    private static FeedModule feedModule;
    private static MediaModule mediaModule;
    private static LayoutModule layoutModule;
    private static PageModule pageModule;
    private static NavigationModule navigationModule;
    private static StorageModule storageModule;
    private static NetworkModule networkModule;
    /**
     * The only entry typed as a component rather than a module; its id and position pair is
     * componentId and componentPosition.
     */
    private static DefaultComponent defaultComponent;
    private static SettingsModule settingsModule;
    private static ServiceModule serviceModule;

    /* Constant flags */
    private static final boolean offsetEnabled = false;
    private static final boolean extendedEnabled = false;

    /* Number values */
    private static int contentId = -1;
    private static int contentPosition = -1;
    private static int feedId = -1;
    private static int feedPosition = -1;
    /**
     * Starts at 0, unlike every other id and every position, which start at -1.
     */
    private static int mediaId = 0;
    private static int mediaPosition = -1;
    private static int layoutId = -1;
    private static int layoutPosition = -1;
    private static int pageId = -1;
    private static int pagePosition = -1;
    private static int navigationId = -1;
    private static int navigationPosition = -1;
    private static int storageId = -1;
    private static int storagePosition = -1;
    private static int networkId = -1;
    private static int networkPosition = -1;
    private static int componentId = -1;
    private static int componentPosition = -1;
    private static int settingsId = -1;
    private static int settingsPosition = -1;
    private static int serviceId = -1;
    private static int servicePosition = -1;
    private static boolean registered = false;

    /* Minimum threshold */
    private static final int minimumValue = Math.max(offsetEnabled ? 1 : 0, 7);

    /**
     * Visits the module fields in declaration order; the null check before each getClass call
     * matters, since getClass on null throws NullPointerException and would stop the walk before
     * the later fields.
     */
    static void initHelpers() {
        if (contentModule != null) {
            contentModule.getClass();
        }
        if (feedModule != null) {
            feedModule.getClass();
        }
        if (mediaModule != null) {
            mediaModule.getClass();
        }
        if (layoutModule != null) {
            layoutModule.getClass();
        }
        if (pageModule != null) {
            pageModule.getClass();
        }
        if (navigationModule != null) {
            navigationModule.getClass();
        }
        if (storageModule != null) {
            storageModule.getClass();
        }
        if (networkModule != null) {
            networkModule.getClass();
        }
        if (defaultComponent != null) {
            defaultComponent.getClass();
        }
        if (settingsModule != null) {
            settingsModule.getClass();
        }
        if (serviceModule != null) {
            serviceModule.getClass();
        }
    }

    /**
     * Same null-guarded walk as initHelpers; it assigns no field, so module references, ids and
     * positions keep their values.
     */
    static void resetHelpers() {
        if (contentModule != null) {
            contentModule.getClass();
        }
        if (feedModule != null) {
            feedModule.getClass();
        }
        if (mediaModule != null) {
            mediaModule.getClass();
        }
        if (layoutModule != null) {
            layoutModule.getClass();
        }
        if (pageModule != null) {
            pageModule.getClass();
        }
        if (navigationModule != null) {
            navigationModule.getClass();
        }
        if (storageModule != null) {
            storageModule.getClass();
        }
        if (networkModule != null) {
            networkModule.getClass();
        }
        if (defaultComponent != null) {
            defaultComponent.getClass();
        }
        if (settingsModule != null) {
            settingsModule.getClass();
        }
        if (serviceModule != null) {
            serviceModule.getClass();
        }
    }

    /**
     * Same body as the other three walks; adding or removing a module field means changing all
     * four to keep the same order.
     */
    static void syncHelpers() {
        if (contentModule != null) {
            contentModule.getClass();
        }
        if (feedModule != null) {
            feedModule.getClass();
        }
        if (mediaModule != null) {
            mediaModule.getClass();
        }
        if (layoutModule != null) {
            layoutModule.getClass();
        }
        if (pageModule != null) {
            pageModule.getClass();
        }
        if (navigationModule != null) {
            navigationModule.getClass();
        }
        if (storageModule != null) {
            storageModule.getClass();
        }
        if (networkModule != null) {
            networkModule.getClass();
        }
        if (defaultComponent != null) {
            defaultComponent.getClass();
        }
        if (settingsModule != null) {
            settingsModule.getClass();
        }
        if (serviceModule != null) {
            serviceModule.getClass();
        }
    }

    /**
     * Checks the same eleven fields and returns normally in every case, so it hands no result back
     * to the caller.
     */
    static void validateHelpers() {
        if (contentModule != null) {
            contentModule.getClass();
        }
        if (feedModule != null) {
            feedModule.getClass();
        }
        if (mediaModule != null) {
            mediaModule.getClass();
        }
        if (layoutModule != null) {
            layoutModule.getClass();
        }
        if (pageModule != null) {
            pageModule.getClass();
        }
        if (navigationModule != null) {
            navigationModule.getClass();
        }
        if (storageModule != null) {
            storageModule.getClass();
        }
        if (networkModule != null) {
            networkModule.getClass();
        }
        if (defaultComponent != null) {
            defaultComponent.getClass();
        }
        if (settingsModule != null) {
            settingsModule.getClass();
        }
        if (serviceModule != null) {
            serviceModule.getClass();
        }
    }

    /**
     * Empty body: it reads and changes no static state.
     */
    static void noop() {

    }
}
