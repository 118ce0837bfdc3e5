/*
 * Builds and wires the app's navigation drawer. The constructor looks up the drawer's rows. It
 * decides from saved preferences, app configuration and consent flags which rows show, sets their
 * localized labels and attaches click handlers. The social icons, site link and footer rows go to
 * a separate DrawerMenuListener. The main navigation rows come back to onClick here, which logs
 * analytics, switches tab or shows a fragment through the MainActivity, then closes the drawer.
 * rebuild swaps the activity's controller for a freshly built one, first detaching the old drawer
 * listener so only one stays registered.
 */
package com.norsazo.views;

import app.helpers.ConsentHelper;
import app.localization.Localizer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.norsazo.ar.ar_utils.ARGlobals;
import com.norsazo.analytics.AnalyticsTracker;
import com.norsazo.framework.base.BaseFragment;
import com.norsazo.framework.base.SimpleTextView;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.utils.AlertUtils;
import com.norsazo.utils.AppConfig;
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.InspirationFragment;
import com.norsazo.views.activities.AnalyticsDrawerListener;
import com.norsazo.views.fragments.VideosFragment;
import com.norsazo.views.fragments.SearchFragment;
import com.norsazo.views.fragments.VisualizerFragment;
import com.norsazo.views.fragments.colours.ColourItemFragment;
import com.norsazo.views.fragments.helpcenter.VideoGuideFragment;
import com.norsazo.views.fragments.login.LoginFragment;
import com.norsazo.views.fragments.myorders.MyOrdersFragment;
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment;
import com.norsazo.views.fragments.stores.StoreFinderFragment;
import com.norsazo.views.fragments.stores.utils.StoreEventBus;
import com.google.android.material.navigation.NavigationView;
import com.google.ar.core.ArCoreApk;

/**
 * Acts as the NavigationView item listener and as the click listener for the main navigation rows,
 * and keeps the views and config that the rest of the app reaches after construction.
 */
public final class DrawerMenuController implements
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {

    /**
     * The constructor receives the same MainActivity as both activity and tabNavigator; onClick
     * calls navigateTo on it right after a tab switch.
     */
    public final BaseFragment.TabNavigator tabNavigator;
    /**
     * Taken as the NavigationView's direct parent, so the drawer view must sit directly inside the
     * DrawerLayout or the cast in the constructor throws.
     */
    public DrawerLayout drawerLayout;
    public MainActivity activity;
    /**
     * Assigned only partway through the constructor; the visibility checks before that point read
     * the listener's own config instead.
     */
    public AppConfig appConfig;
    /**
     * Holds the drawer's cart badge view; the constructor only looks it up and never writes to it.
     */
    public TextView cartCountView;
    public SimpleTextView accountTitle;
    public SimpleTextView myOrders;
    public SimpleTextView myAccount;
    /** The brand name and the open listener this drawer was built with, for {@link #rebuild()}. */
    public String appVersion;
    /**
     * Kept so rebuild can remove exactly this listener before the replacement registers its own.
     */
    public AnalyticsDrawerListener drawerListener;

    /**
     * Works in two passes over the same NavigationView: first the rows handled by the
     * DrawerMenuListener, then the main rows handled here. A few rows (survey, cookie settings,
     * newsletter, preference center) are judged in both passes, so the second pass can reverse the
     * first one's choice.
     */
    public DrawerMenuController(NavigationView navigationView, MainActivity activity, MainActivity tabNavigator, String appVersion) {
        this.activity = activity;
        this.tabNavigator = tabNavigator;
        this.appVersion = appVersion;
        // Any other parent type makes this cast throw, so the constructor fails before any row is
        // set up.
        drawerLayout = (DrawerLayout) navigationView.getParent();
        // The listener is created before any lookup because its consent helper, config and
        // preference manager drive most of the first pass.
        DrawerMenuListener menuListener = new DrawerMenuListener(navigationView, activity);
        ImageView facebookImage = navigationView.findViewById(R.id.nav_facebook);
        ImageView instagramImage = menuListener.navigationView.findViewById(R.id.nav_instagram);
        ImageView twitterImage = menuListener.navigationView.findViewById(R.id.nav_twitter);
        ImageView youtubeImage = menuListener.navigationView.findViewById(R.id.nav_youtube);
        ImageView pinterestImage = menuListener.navigationView.findViewById(R.id.nav_pinterest);
        ImageView lineImage = menuListener.navigationView.findViewById(R.id.nav_line);
        ImageView wechatImage = menuListener.navigationView.findViewById(R.id.nav_wechat);
        ImageView weiboImage = menuListener.navigationView.findViewById(R.id.nav_weibo);
        ImageView mailImage = menuListener.navigationView.findViewById(R.id.nav_mail);
        SimpleTextView siteLinkTextView = menuListener.navigationView.findViewById(R.id.navigation_item_sitelink);
        SimpleTextView buyNow = menuListener.navigationView.findViewById(R.id.navigation_item_buy_now);
        SimpleTextView findPainter = menuListener.navigationView.findViewById(R.id.navigation_item_find_painter);
        SimpleTextView tvSurvey = menuListener.navigationView.findViewById(R.id.tv_survey);
        SimpleTextView tvPolicy = menuListener.navigationView.findViewById(R.id.navigation_item_policy);
        SimpleTextView tvCookiesSetting = menuListener.navigationView.findViewById(R.id.navigation_cookie_setting);
        SimpleTextView tvAccuracy = menuListener.navigationView.findViewById(R.id.navigation_item_accuracy);
        SimpleTextView tvAbout = menuListener.navigationView.findViewById(R.id.tv_about);
        SimpleTextView joinOurNewsLetter = menuListener.navigationView.findViewById(R.id.join_our_newsLetter);
        SimpleTextView preferenceCenterManage = menuListener.navigationView.findViewById(R.id.preference_center_manage);
        // Must be assigned before the survey and cookie checks below, which read the
        // "onetrustSDKInitialized" flag through it.
        menuListener.preferenceManager = new SharedPreferenceManager(menuListener.activity,
                "norsazo_preferences",
                Context.MODE_PRIVATE);

        // Each social icon stays visible only when its preference key holds a non-empty string. A
        // whitespace-only value counts as present here, unlike the trimmed checks for the site
        // link, buy now and preference center further down.
        if (menuListener.consentHelper.preferences.getString("facebookUrl", null) == null
                || menuListener.consentHelper.preferences.getString("facebookUrl", null).isEmpty()) {
            facebookImage.setVisibility(View.GONE);
        }
        if (menuListener.consentHelper.preferences.getString("instagramUrl", null) == null
                || menuListener.consentHelper.preferences.getString("instagramUrl", null).isEmpty()) {
            instagramImage.setVisibility(View.GONE);
        }
        if (menuListener.consentHelper.preferences.getString("twitterId", null) == null
                || menuListener.consentHelper.preferences.getString("twitterId", null).isEmpty()) {
            twitterImage.setVisibility(View.GONE);
        }
        if (menuListener.consentHelper.preferences.getString("youtubeUrl", null) == null
                || menuListener.consentHelper.preferences.getString("youtubeUrl", null).isEmpty()) {
            youtubeImage.setVisibility(View.GONE);
        }
        if (menuListener.consentHelper.preferences.getString("pinterestUrl", null) == null
                || menuListener.consentHelper.preferences.getString("pinterestUrl", null).isEmpty()) {
            pinterestImage.setVisibility(View.GONE);
        }
        if (menuListener.consentHelper.preferences.getString("lineUrl", null) == null
                || menuListener.consentHelper.preferences.getString("lineUrl", null).isEmpty()) {
            lineImage.setVisibility(View.GONE);
        }
        if (menuListener.consentHelper.preferences.getString("weChatUrl", null) == null
                || menuListener.consentHelper.preferences.getString("weChatUrl", null).isEmpty()) {
            wechatImage.setVisibility(View.GONE);
        }
        if (menuListener.consentHelper.preferences.getString("weiboUrl", null) == null
                || menuListener.consentHelper.preferences.getString("weiboUrl", null).isEmpty()) {
            weiboImage.setVisibility(View.GONE);
        }
        //setting site link text.
        String siteLinkText;
        // The site link row shows only for a brandWebsite value that is non-null and not blank
        // after trimming. Its text is the localized "connect with us" label, a space, then the raw
        // (untrimmed) site value.
        if (new ConsentHelper(menuListener.activity).preferences.getString("brandWebsite", null) != null) {
            if (!new ConsentHelper(menuListener.activity).preferences.getString("brandWebsite", null).trim().isEmpty()) {
                siteLinkText = Localizer.getString(menuListener.activity, "mainmenu_connectWithUs") + " " +
                        new ConsentHelper(menuListener.activity).preferences.getString("brandWebsite", null);
                SpannableString spannableString = new SpannableString(siteLinkText);
                // The underline starts after the label and its space. For example, a 15-character
                // label gives 16, and an 11-character site value gives a 27-character string, so
                // the span covers 16 to 27 and only the site part is underlined.
                int connectWithUsWordLength = (Localizer.getString(menuListener.activity, "mainmenu_connectWithUs") + " ").length();
                spannableString.setSpan(new UnderlineSpan(), connectWithUsWordLength,
                        spannableString.length(), 0);
                siteLinkTextView.setText(spannableString);
            } else {
                siteLinkTextView.setVisibility(View.GONE);
            }
        } else {
            siteLinkTextView.setVisibility(View.GONE);
        }
        // Buy now becomes visible only when both its stored URL and its localized label are
        // non-blank. Nothing here hides it, so when either is missing it keeps whatever visibility
        // the layout gave it.
        String buyNowURL = menuListener.consentHelper.preferences.getString("buy_now", null);
        String buyNowLabel = Localizer.getString(menuListener.activity, "buy_now");
        if (buyNowURL != null && !buyNowURL.trim().isEmpty() && !buyNowLabel.trim().isEmpty()) {
            buyNow.setText(buyNowLabel.trim());
            buyNow.setPaintFlags(buyNow.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            buyNow.setVisibility(View.VISIBLE);
        }
        // Same rule as buy now, with the "find_painter" key for both the URL and the label.
        String findPainterURL = menuListener.consentHelper.preferences.getString("find_painter", null);
        String findPainterLabel = Localizer.getString(menuListener.activity, "find_painter");
        if (findPainterURL != null && !findPainterURL.trim().isEmpty() && !findPainterLabel.trim().isEmpty()) {
            findPainter.setText(findPainterLabel.trim());
            findPainter.setPaintFlags(findPainter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            findPainter.setVisibility(View.VISIBLE);
        }
        // The survey row is hidden unless feedback is enabled, OneTrust is enabled and the
        // SDK-initialized flag is true. A false or missing flag defaults to false, which hides it.
        if (!menuListener.appConfig.isFeedbackEnabled()
                || !menuListener.appConfig.isOneTrustEnabled()
                || !menuListener.preferenceManager.getBoolean("onetrustSDKInitialized",
                false)) {
            tvSurvey.setVisibility(View.GONE);
        }
        // Uses a fresh AppConfig rather than the listener's, but applies the same OneTrust and
        // SDK-initialized test to the cookie settings row.
        if (!new AppConfig(menuListener.activity).isOneTrustEnabled()
                || !menuListener.preferenceManager.getBoolean("onetrustSDKInitialized",
                false)) {
            tvCookiesSetting.setVisibility(View.GONE);
        }
        // Both getters are called twice each; a null or empty result hides the row.
        if (menuListener.consentHelper.getPrivacyPolicyUrl() == null
                || menuListener.consentHelper.getPrivacyPolicyUrl().isEmpty()) {
            tvPolicy.setVisibility(View.GONE);
        }
        if (menuListener.consentHelper.getContactEmail() == null
                || menuListener.consentHelper.getContactEmail().isEmpty()) {
            mailImage.setVisibility(View.GONE);
        }
        if (!menuListener.appConfig.isNewsletterEnabled()) {
            joinOurNewsLetter.setVisibility(View.GONE);
        }
        // A preference center URL that is blank after trimming hides the row, the same as a
        // missing one.
        if (menuListener.consentHelper.preferences.getString("preferenceCenterURL", null) == null
                || menuListener.consentHelper.preferences.getString("preferenceCenterURL", null).trim().isEmpty()) {
            preferenceCenterManage.setVisibility(View.GONE);
        }

        // Every row gets the single DrawerMenuListener, even the ones just set GONE. Those cannot
        // be tapped while hidden, but they work if a later step makes them visible.
        facebookImage.setOnClickListener(menuListener);
        instagramImage.setOnClickListener(menuListener);
        twitterImage.setOnClickListener(menuListener);
        youtubeImage.setOnClickListener(menuListener);
        pinterestImage.setOnClickListener(menuListener);
        lineImage.setOnClickListener(menuListener);
        wechatImage.setOnClickListener(menuListener);
        weiboImage.setOnClickListener(menuListener);
        mailImage.setOnClickListener(menuListener);
        siteLinkTextView.setOnClickListener(menuListener);
        buyNow.setOnClickListener(menuListener);
        findPainter.setOnClickListener(menuListener);
        tvSurvey.setOnClickListener(menuListener);
        tvPolicy.setOnClickListener(menuListener);
        tvCookiesSetting.setOnClickListener(menuListener);
        tvAccuracy.setOnClickListener(menuListener);
        tvAbout.setOnClickListener(menuListener);
        joinOurNewsLetter.setOnClickListener(menuListener);
        preferenceCenterManage.setOnClickListener(menuListener);

        String appName = "";
        String versionName = "";
        // Any failure leaves appName and versionName as empty strings, and the version label below
        // is still built from them.
        try {
            PackageManager packageManager = menuListener.activity.getPackageManager();
            ActivityInfo activityInfo = packageManager.getActivityInfo(menuListener.activity.getComponentName(), PackageManager.GET_META_DATA);
            appName = activityInfo.loadLabel(menuListener.activity.getPackageManager()).toString();
            PackageInfo packageInfo = menuListener.activity.getPackageManager()
                    .getPackageInfo(menuListener.activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String arVersion = "";
        // Only the SUPPORTED_INSTALLED state counts. Any other availability, including a check
        // still pending, leaves the "-ar" suffix off even when ARCore use is switched on.
        boolean isARCoreSupported=(ArCoreApk.getInstance().checkAvailability(menuListener.activity) == ArCoreApk.Availability.SUPPORTED_INSTALLED);
        if (ARGlobals.USE_ARCORE && isARCoreSupported) {
            arVersion = "-ar";
        }
        // The variable now points at the version label row. The survey row it held before keeps
        // the click listener attached above.
        tvSurvey = menuListener.navigationView.findViewById(R.id.tv_appversion);
        // Joins appVersion, the activity label, "PL", the version name up to its first hyphen, and
        // the fixed revision string with the optional AR suffix. For example, a version name of
        // "3.2.1-beta" contributes "3.2.1", and an empty version name contributes "".
        appName= appVersion+" "+appName+" "+"pl".toUpperCase()+" "+versionName.split("-")[0]+" (r-"+"50809b7e"+arVersion+")";
        tvSurvey.setText(appName);

        // From here on, checks read this field rather than the listener's config.
        appConfig = new AppConfig(activity);

        // These lookups start again from the NavigationView. Ids already found above (survey,
        // policy, cookie setting, about, newsletter, preference center) return the same views, so
        // the two passes act on one set of rows.
        final TextView navHeader = navigationView.findViewById(R.id.nav_item_title);
        SimpleTextView visualizerNav = navigationView.findViewById(R.id.navigation_item_visualizer);
        SimpleTextView colourPickerNav = navigationView.findViewById(R.id.navigation_item_colour_picker);
        SimpleTextView productsNav = navigationView.findViewById(R.id.navigation_item_products);
        SimpleTextView colourSelectNav = navigationView.findViewById(R.id.navigation_item_colourselect);
        final TextView ideaHeader = navigationView.findViewById(R.id.navigation_item_idea_title);
        final SimpleTextView myIdeasNav = navigationView.findViewById(R.id.navigation_item_my_ideas);
        SimpleTextView colourInspiNav = navigationView.findViewById(R.id.navigation_item_inspiration);
        SimpleTextView videoNav = navigationView.findViewById(R.id.navigation_item_video);
        SimpleTextView colourofYearNav = navigationView.findViewById(R.id.navigation_item_colorofYear);
        final TextView searchHeader = navigationView.findViewById(R.id.navigation_item_search_title);
        SimpleTextView storesNav = navigationView.findViewById(R.id.navigation_item_store);
        SimpleTextView productColorNav = navigationView.findViewById(R.id.navigation_item_product_color);
        TextView textViewManageMyData = navigationView.findViewById(R.id.navigation_item_connect);
        TextView textViewContactNumber = navigationView.findViewById(R.id.navigation_item_contactnumber);
        final SimpleTextView shoppingTitleView = navigationView.findViewById(R.id.navigation_item_shopping_title);
        final SimpleTextView cartView = navigationView.findViewById(R.id.navigation_item_cart);
        final TextView helpCenterTitleText = navigationView.findViewById(R.id.navigation_item_help_center_title);
        final SimpleTextView videoGuideTitleText = navigationView.findViewById(R.id.navigation_item_video_guide);
        final View videoGuideLayout = navigationView.findViewById(R.id.layout_video_guide);
        accountTitle = navigationView.findViewById(R.id.navigation_item_account_title);
        myOrders = navigationView.findViewById(R.id.navigation_my_orders);
        myAccount = navigationView.findViewById(R.id.navigation_my_account);
        SimpleTextView tvFeedback = navigationView.findViewById(R.id.tv_survey);
        TextView textViewPolicy = navigationView.findViewById(R.id.navigation_item_policy);
        SimpleTextView textViewCookieSetting = navigationView.findViewById(R.id.navigation_cookie_setting);
        TextView textViewAccuracy = navigationView.findViewById(R.id.navigation_item_accuracy);
        TextView textViewAbout = navigationView.findViewById(R.id.tv_about);
        TextView textViewCopyright = navigationView.findViewById(R.id.navigation_item_copyright);
        TextView textViewRights = navigationView.findViewById(R.id.navigation_item_right);
        cartCountView = navigationView.findViewById(R.id.tv_cart_count_notification_drawer_main);
        SimpleTextView newsLetterView = navigationView.findViewById(R.id.join_our_newsLetter);
        SimpleTextView preferenceCenterView = navigationView.findViewById(R.id.preference_center_manage);

        // Labels are set without emptiness checks, so an empty localized string leaves the row
        // visible with blank text.
        navHeader.setText(Localizer.getString(this.activity, "mainmenu_designToolTitle"));
        visualizerNav.setText(Localizer.getString(this.activity, "mainmenu_bottomNavBar_Visualizer"));
        colourPickerNav.setText(Localizer.getString(this.activity, "colour_picker_title"));
        productsNav.setText(Localizer.getString(this.activity, "mainmenu_productsTitle"));
        colourSelectNav.setText(Localizer.getString(this.activity, "mainmenu_Colours"));
        ideaHeader.setText(Localizer.getString(this.activity, "mainmenu_ideasTitle"));
        myIdeasNav.setText(Localizer.getString(this.activity, "mainmenu_bottomNavBar_MyIdeas"));
        colourInspiNav.setText(Localizer.getString(this.activity, "collections_title"));
        videoNav.setText(Localizer.getString(this.activity, "akzo_videos_title"));
        colourofYearNav.setText(Localizer.getString(this.activity, "mainmenu_colourOfTheYear"));
        searchHeader.setText(Localizer.getString(this.activity, "mainmenu_searchTitle"));

        // The assignment inside the call is what rebuild later removes. Building a controller
        // without rebuild's removal step leaves the older listener attached.
        drawerLayout.addDrawerListener(drawerListener = new AnalyticsDrawerListener(this));

        // The stores row defaults to hidden when the "storeLocatorEnabled" flag was never saved.
        if (appConfig.preferences.getBoolean("storeLocatorEnabled", false)) {
            storesNav.setVisibility(View.VISIBLE);
            storesNav.setText(Localizer.getString(this.activity, "mainmenu_searchTitle_Stores"));
        } else {
            storesNav.setVisibility(View.GONE);
        }

        productColorNav.setText(Localizer.getString(this.activity, "mainmenu_searchTitle_ProductsAndColours"));
        textViewManageMyData.setText(Localizer.getString(this.activity, "mainmenu_manageMyData_connectWithUs"));
        cartView.setText(Localizer.getString(this.activity, "ecommerce_shoppingcarttitle"));
        shoppingTitleView.setText(Localizer.getString(this.activity, "mainmenu_shoppingTitle"));
        newsLetterView.setText(Localizer.getString(this.activity, "newsletter_join"));
        preferenceCenterView.setText(Localizer.getString(this.activity, "preference_center_manage"));

        // The whole video guide layout is toggled, and its title texts are filled only when the
        // help center is enabled.
        if (appConfig.isHelpCenterEnabled()) {
            videoGuideLayout.setVisibility(View.VISIBLE);
            helpCenterTitleText.setText(Localizer.getString(activity, "help_component"));
            videoGuideTitleText.setText(Localizer.getString(activity, "help_howtovideo"));
        } else {
            videoGuideLayout.setVisibility(View.GONE);
        }

        SharedPreferenceManager mPreferenceManager = new SharedPreferenceManager(activity,
                "norsazo_configurations", Context.MODE_PRIVATE);
        // brandPhone comes from the "norsazo_configurations" store, not "norsazo_preferences".
        // A missing key passes null, which shows empty text.
        textViewContactNumber.setText(mPreferenceManager.getString("brandPhone", null));
        textViewContactNumber.setOnClickListener(new com.norsazo.views.activities.MainActivityMenuClickListener(activity, 1));

        // With consent required, the feedback row shows only when "onetrust_consent" is saved as
        // true. This can override the first pass. For example, with feedback and OneTrust enabled,
        // the SDK flag false and consent true, the first pass hides the row and this step shows it
        // again. When consent is not required, only the text is set and the first pass's
        // visibility stands.
        if (appConfig.isFeedbackEnabled() && appConfig.isOneTrustEnabled()) {
            if (!AlertUtils.isConsentNotRequired(this.activity)) {
                if (new SharedPreferenceManager(this.activity, "norsazo_preferences", Context.MODE_PRIVATE).getBoolean("onetrust_consent", false)) {
                    tvFeedback.setText(Localizer.getString(activity, "mainmenu_feedbacktitle"));
                    tvFeedback.setVisibility(View.VISIBLE);
                } else {
                    tvFeedback.setVisibility(View.GONE);
                }
            } else {
                tvFeedback.setText(Localizer.getString(activity, "mainmenu_feedbacktitle"));
            }
        }
        // The cookie settings row follows the same consent rule as feedback, but needs only
        // OneTrust to be enabled.
        if (appConfig.isOneTrustEnabled()) {
            if (!AlertUtils.isConsentNotRequired(this.activity)) {
                if (new SharedPreferenceManager(this.activity, "norsazo_preferences", Context.MODE_PRIVATE).getBoolean("onetrust_consent", false)) {
                    textViewCookieSetting.setText(Localizer.getString(activity, "mainmenu_CookiesSettings"));
                    textViewCookieSetting.setVisibility(View.VISIBLE);
                } else {
                    textViewCookieSetting.setVisibility(View.GONE);
                }
            } else {
                textViewCookieSetting.setText(Localizer.getString(activity, "mainmenu_CookiesSettings"));
            }
        }
        if (!appConfig.isNewsletterEnabled()) {
            newsLetterView.setVisibility(View.GONE);
        }
        // The preference center row can be hidden either here for an empty localized label or
        // earlier for a blank URL; neither step makes it visible again.
        if (Localizer.getString(activity, "preference_center_manage").isEmpty()){
            preferenceCenterView.setVisibility(View.GONE);
        }

        // Login defaults to off, so the account row is hidden unless "loginEnabled" was saved as
        // true.
        final int myAccountVisibility = appConfig.preferences.getBoolean("loginEnabled", false) ? View.VISIBLE : View.GONE;
        myAccount.setVisibility(myAccountVisibility);

        // The orders row needs both flags. For example, login on with e-commerce off shows the
        // account row but hides orders.
        final int myOrdersVisibility =
                appConfig.preferences.getBoolean("loginEnabled", false) && appConfig.preferences.getBoolean("ecommerceSupported", false) ?
                        View.VISIBLE : View.GONE;
        myOrders.setVisibility(myOrdersVisibility);

        textViewPolicy.setText(Localizer.getString(activity, "account_register_acceptterms_privacy"));
        textViewAccuracy.setText(Localizer.getString(activity, "mainmenu_connectWithUs_colourAccuracy"));
        textViewAbout.setText(Localizer.getString(activity, "mainmenu_aboutbutton"));
        textViewCopyright.setText(Localizer.getString(activity, "mainmenu_copyright"));
        textViewRights.setText(Localizer.getString(activity, "mainmenu_allrightsreserved"));


        // These rows route to onClick below. The cart row joins them only when the cart is
        // enabled.
        visualizerNav.setOnClickListener(this);
        colourPickerNav.setOnClickListener(this);
        productsNav.setOnClickListener(this);
        colourSelectNav.setOnClickListener(this);
        myIdeasNav.setOnClickListener(this);
        colourInspiNav.setOnClickListener(this);
        videoNav.setOnClickListener(this);
        colourofYearNav.setOnClickListener(this);
        storesNav.setOnClickListener(this);
        productColorNav.setOnClickListener(this);
        videoGuideTitleText.setOnClickListener(this);
        myAccount.setOnClickListener(this);
        myOrders.setOnClickListener(this);

        // When the cart is disabled, the cart row and its section title are both hidden and the
        // cart row gets no listener.
        final boolean shoppingCartVisible = CartViewModel.isCartEnabled(activity);
        if (shoppingCartVisible) {
            cartView.setVisibility(View.VISIBLE);
            shoppingTitleView.setVisibility(View.VISIBLE);
            cartView.setOnClickListener(this);
        } else {
            cartView.setVisibility(View.GONE);
            shoppingTitleView.setVisibility(View.GONE);
        }

        // Registered last, after every row is configured.
        navigationView.setNavigationItemSelectedListener(this);

    }

    /** Builds the drawer anew in this one's place, so its rows follow consent saved since. */
    public void rebuild() {
        // Detaches the current analytics listener first, because the new constructor adds its own
        // and both would otherwise fire. Visibility is not reset: a row this build set GONE stays
        // GONE unless the new build sets it VISIBLE, and the social icons are only ever hidden.
        drawerLayout.removeDrawerListener(drawerListener);
        // The replacement re-runs every check against current preferences and re-points each
        // view's click listener, replacing this controller's handlers.
        activity.drawerController = new DrawerMenuController(activity.binding.navigationView, activity, activity, appVersion);
    }

    /**
     * Returning false leaves no menu item marked as the selected one.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer entries are plain views handled in onClick
        return false;
    }

    /**
     * Each navigation case logs the same three values to both trackers before navigating. The
     * drawer is closed after the switch, whichever case ran.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Opens the visualizer as a pushed fragment rather than through a tab switch.
            case R.id.navigation_item_visualizer: {
                Localizer.trackAnalytics("visualizer", "HamMenuVisualizer", "Hamburger|Visualizer");
                Localizer.trackFirebase("visualizer", "HamMenuVisualizer", "Hamburger|Visualizer");
                activity.showFragment(new VisualizerFragment());
                break;
            }

            // Switches to tab 2 first, then publishes a bundle on the shared colour navigation
            // subject. The bundle's launch page is the localized colour picker title, which is how
            // this row differs from the colours row below.
            case R.id.navigation_item_colour_picker: {
                Localizer.trackAnalytics("color_container", "HamMenuColourPickerTool", "Hamburger|Colour Picker Tool");
                Localizer.trackFirebase("color_container", "HamMenuColourPickerTool", "Hamburger|Colour Picker Tool");
                activity.selectTab(2);

                final Bundle bundle = new Bundle();
                bundle.putString("FLOW_INITIATOR", "home");

                bundle.putString("launch_page",
                        Localizer.getString(activity, "scanner_colour_picker_title"));

                // Tell the colours tab which page to open
                StoreEventBus.getInstance().colourNavigationSubject.onNext(bundle);


                break;
            }

            // Tab switch first, then navigateTo on the same activity, with no arguments.
            case R.id.navigation_item_products: {
                Localizer.trackAnalytics("product_section", "HamMenuProducts", "Hamburger|Products");
                Localizer.trackFirebase("product_section", "HamMenuProducts", "Hamburger|Products");
                activity.selectTab(1);
                tabNavigator.navigateTo(3, null);


                break;
            }

            // Same tab and bundle as the colour picker row, but with an empty launch page.
            case R.id.navigation_item_colourselect: {
                Localizer.trackAnalytics("color_container", "HamMenuColours", "Hamburger|Colours");
                Localizer.trackFirebase("color_container", "HamMenuColours", "Hamburger|Colours");
                activity.selectTab(2);

                final Bundle bundle = new Bundle();
                bundle.putString("FLOW_INITIATOR", "home");

                bundle.putString("launch_page", "");

                // Tell the colours tab which page to open
                StoreEventBus.getInstance().colourNavigationSubject.onNext(bundle);


                break;
            }

            // Switches to tab 3, then navigates with no arguments, in the same order as the
            // products row.
            case R.id.navigation_item_my_ideas: {
                Localizer.trackAnalytics("all_Projects", "HamMenuMyIdeas", "Hamburger|My Ideas");
                Localizer.trackFirebase("all_Projects", "HamMenuMyIdeas", "Hamburger|My Ideas");
                activity.selectTab(3);
                tabNavigator.navigateTo(4, null);
                break;
            }

            case R.id.navigation_item_inspiration: {
                Localizer.trackAnalytics("ideas", "HamMenuInspiration", "Hamburger|Inspiration");
                Localizer.trackFirebase("ideas", "HamMenuInspiration", "Hamburger|Inspiration");
                activity.showFragment(new InspirationFragment());
                break;
            }

            case R.id.navigation_item_video: {
                Localizer.trackAnalytics("videos_play", "HamMenuVideos", "Hamburger|Videos");
                Localizer.trackFirebase("videos_play", "HamMenuVideos", "Hamburger|Videos");
                activity.showFragment(new VideosFragment());
                break;
            }

            case R.id.navigation_item_video_guide: {
                Localizer.trackAnalytics("video_tutorial", "HamMenuVideoGuide", "Hamburger|Video Guide");
                Localizer.trackFirebase("video_tutorial", "HamMenuVideoGuide", "Hamburger|Video Guide");
                activity.showFragment(new VideoGuideFragment());
                break;
            }

            case R.id.navigation_item_colorofYear: {
                Localizer.trackAnalytics("trends", "HamMenuColourOfTheYear", "Hamburger|Colour of the year");
                Localizer.trackFirebase("trends", "HamMenuColourOfTheYear", "Hamburger|Colour of the year");
                activity.showFragment(new ColourItemFragment());
                break;
            }

            case R.id.navigation_item_store: {
                Localizer.trackAnalytics("stores", "HamMenuStores", "Hamburger|Stores");
                Localizer.trackFirebase("stores", "HamMenuStores", "Hamburger|Stores");
                activity.showFragment(new StoreFinderFragment());
                break;
            }

            case R.id.navigation_item_product_color: {
                Localizer.trackAnalytics("main_search", "HamMenuProductsAndColours", "Hamburger|Products and Colours");
                Localizer.trackFirebase("main_search", "HamMenuProductsAndColours", "Hamburger|Products and Colours");
                activity.showFragment(new SearchFragment());
                break;
            }

            // Passes the entry point " hamburger" with its leading space, matching the string the
            // orders branch logs.
            case R.id.navigation_my_account: {
                Localizer.trackAnalytics("sign-in", "HamMenuAccount", "Hamburger | My Account");
                Localizer.trackFirebase("sign-in", "HamMenuAccount", "Hamburger | My Account");
                activity.openLoginOrProfile(" hamburger", null);
                break;
            }

            // Nothing happens when checkAccess returns false, but the drawer still closes below.
            case R.id.navigation_my_orders: {
                MainActivity mainActivity = activity;
                if (mainActivity.getLoginManager().checkAccess(mainActivity, null)) {
                    // Not signed in yet: go to login first, then on to the orders
                    if (mainActivity.getLoginManager().getUser() == null) {
                        // Logs the sign-in trigger, then opens login with "my_orders" as the flow
                        // initiator, tagged by the LoginFragment class name.
                        Bundle signInBundle = new Bundle();
                        signInBundle.putString("entry_point", " hamburger");
                        AnalyticsTracker.getInstance().logEvent(signInBundle, "successful_sign_in_trigger");
                        Fragment fragment = new LoginFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("FLOW_INITIATOR", "my_orders");
                        fragment.setArguments(arguments);
                        mainActivity.showFragmentWithTag(fragment, LoginFragment.class.getName());
                        // Leaves the whole switch, so the orders screen is skipped and control
                        // goes straight to closing the drawer.
                        break;
                    }
                    // Logs the order-history event with an empty bundle before showing the orders
                    // fragment, which is tagged by its class name.
                    Bundle orderHistoryBundle = new Bundle();
                    AnalyticsTracker.getInstance().logEvent(orderHistoryBundle, "open_order_history");
                    mainActivity.showFragmentWithTag(new MyOrdersFragment(),
                            MyOrdersFragment.class.getName());
                }
                break;
            }

            case R.id.navigation_item_cart: {
                Localizer.trackAnalytics("shopping_cart", "HamMenuShoppingCart", "Hamburger|ShoppingCart");
                Localizer.trackFirebase("shopping_cart", "HamMenuShoppingCart", "Hamburger|ShoppingCart");

                // Tagged "ecommerce_fragment" rather than by class name, unlike the login and
                // orders fragments.
                Fragment fragment = new ShoppingCartFragment();
                activity.showFragmentWithTag(fragment, "ecommerce_fragment");
                break;
            }

            // Ids not listed here do nothing, but the drawer still closes.
            default:
                break;
        }

        // close navigation drawer on click
        if (drawerLayout.isOpen()) {
            // Reached after every case, including the default and the orders branch's early break,
            // so any tapped row closes an open drawer.
            drawerLayout.close();
        }
    }


}
