/*
 * Hosts the app's four tab fragments and every screen opened inside them, and routes links, push
 * intents, consent and sign-out. onCreate puts onboarding in the main container over the home tab,
 * and finishOnboarding later removes it and starts the OneTrust flow. Bottom navigation item ids 1
 * to 4 are tab ids that openTab turns into a fragment replaced in the home container. Child
 * screens then go into that tab's child container. currentFragment is the shared state almost
 * every navigation method dereferences with !!, so the selectTab(1) at the end of onCreate must
 * run before any of them. Link and push intents wait in paired flag/intent fields until a handler
 * is sent an empty message.
 */
package com.norsazo.views.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.norsazo.analytics.AnalyticsTracker as AnalyticsManager
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.databinding.ActivityMainBinding
import com.norsazo.datamigrators.CallbackConsumer
import com.norsazo.framework.base.ActionButtonFragment
import com.norsazo.framework.base.ActivityBackStackListener
import com.norsazo.framework.base.BaseChildFragment
import com.norsazo.framework.base.BaseFragment
import com.norsazo.framework.base.BaseFullScreenFragment
import com.norsazo.framework.base.BaseTabFragment
import com.norsazo.framework.base.ErrorDialog
import com.norsazo.framework.base.FadeInFragment
import com.norsazo.framework.base.MessageDialog
import com.norsazo.framework.base.SlideUpFragment
import com.norsazo.framework.deeplink.DeepLinkManager
import com.norsazo.framework.marketo.MarketoManager
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.nixcolorscanner.ScanResultFragment
import com.norsazo.nixcolorscanner.NixScannerFragment
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.ClearUserDataCallable
import com.norsazo.utils.DialogTracker
import com.norsazo.utils.ImagePickerUtil
import com.norsazo.utils.LoginManager
import com.norsazo.utils.AppConfig
import com.norsazo.utils.ProfileImageUtils
import com.norsazo.utils.LinkUtils
import com.norsazo.utils.UsabillaUtils
import com.norsazo.utils.UserDataRepository
import com.norsazo.utils.onetrust.OneTrustUtils
import com.norsazo.viewmodels.MainViewModel
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import com.norsazo.viewmodels.fragmentviewmodel.SelectionViewModel
import com.norsazo.viewmodels.fragmentviewmodel.SharedViewModel
import com.norsazo.views.DrawerMenuController
import com.norsazo.views.VideoFragment
import com.norsazo.views.fragments.HomeFragment
import com.norsazo.views.fragments.OnboardingFragment
import com.norsazo.views.fragments.SearchFragment
import com.norsazo.views.fragments.colours.ColourDetailFragment
import com.norsazo.views.fragments.colours.ColoursFragment
import com.norsazo.views.fragments.home.ColoursTabFragment
import com.norsazo.views.fragments.home.HomeTabFragment
import com.norsazo.views.fragments.home.ScannerTabFragment
import com.norsazo.views.fragments.home.StoresTabFragment
import com.norsazo.views.fragments.login.LoginFragment
import com.norsazo.views.fragments.login.LoginSuccessfulFragment
import com.norsazo.views.fragments.myideas.MyIdeasFragment
import com.norsazo.views.fragments.onetrust.OneTrustBannerFragment
import com.norsazo.views.fragments.onetrust.PreferenceCenterFragment
import com.norsazo.views.fragments.products.ProductDetailFragment
import com.norsazo.views.fragments.products.ProductsFragment
import com.norsazo.views.fragments.products.ProductsHostFragment
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.norsazo.views.fragments.stores.StoreFinderFragment
import com.norsazo.views.fragments.stores.utils.StoreEventBus
import com.norsazo.views.fragments.userprofile.UserProfileFragment
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

import app.helpers.ConsentHelper
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ButtonClickListener
import app.ui.callbacks.CreateAccountClickListener
import app.ui.callbacks.SecondaryClickListener
import app.localization.Localizer

import java.util.ArrayList

/**
 * MainActivity serves as a container for almost all other fragments of the application.
 * It manages the transactions of the tab fragments and their child fragments.
 */
class MainActivity : AppCompatActivity(), BaseTabFragment.TabNavigationListener, BaseFragment.TabNavigator, CartViewModel.CartCountCallback {
    /**
     * Assigned from the binding in onCreate, where addBottomNavigationItems gives it the items
     * whose ids are tab ids.
     */
    var bottomNavigation: BottomNavigationView? = null
    @JvmField
    var optionsMenu: Menu? = null
    /**
     * The cart item's action view, assigned only when the cart is enabled; updateCartBadge returns
     * at once while it is null.
     */
    var cartBadgeLayout: RelativeLayout? = null
    /**
     * Created only in initOneTrust, and only when OneTrust is enabled and initialized, so it stays
     * null otherwise.
     */
    var oneTrustSdk: OTPublishersHeadlessSDK? = null
    @JvmField
    var usabillaUtils: UsabillaUtils? = null
    var stateFlag = false

    /**
     * Assigned in onStart, so it must not be read before the first onStart.
     */
    lateinit var fragmentViewModel: SelectionViewModel

    var loginManager: LoginManager? = null
    /**
     * Read and cleared by the clear action. While it is true, that action pops back to the colour
     * detail entry instead of closing every child screen.
     */
    var colorDetailPending = false
    lateinit var sharedViewModel: SharedViewModel

    /**
     * Created in onCreate only when its check passes. onNewIntent and onStart check it for null
     * before sending message 0.
     */
    var intentHandler: MainActivityNavigationHandler? = null
    /**
     * Receives message 0 from onNewIntent for a link arriving while the app runs, and message 1
     * from sendDeepLinkMessage; it may stay null.
     */
    var deepLinkHandler: MainActivityDeepLinkHandler? = null
    var mainViewModel: MainViewModel? = null
    var consentHelper: ConsentHelper? = null
    @JvmField
    var appConfiguration: AppConfig? = null

    var booleanSubject: io.reactivex.subjects.BehaviorSubject<Boolean>? = io.reactivex.subjects.BehaviorSubject.create()

    /**
     * binding of the activity_main layout.
     */
    lateinit var binding: ActivityMainBinding

    @JvmField
    var drawerController: DrawerMenuController? = null

    /**
     * The four tab fragments are created once in onCreate and reused by openTab each time the tab
     * is opened again.
     */
    var homeFragment: HomeTabFragment? = null

    var coloursFragment: ColoursTabFragment? = null

    var storesFragment: StoresTabFragment? = null

    var scannerFragment: ScannerTabFragment? = null
    /**
     * The tab that openTab last put in the home container. It is null until the selectTab(1) call
     * in onCreate reaches openTab.
     */
    @JvmField
    var currentFragment: BaseTabFragment? = null

    /**
     * drawerEnabled tracks whether the drawer is enabled or not.
     */
    var drawerEnabled: Boolean = true
    /**
     * Backed by the "norsazo_preferences" file and assigned in onCreate after the layout is bound.
     * It holds the onboarding flags, cart count, user id and email.
     */
    lateinit var preferences: SharedPreferenceManager

    /**
     * Names of the fragments that are shared across different tabs.
     */
    var excludedFragmentNames = ArrayList<String>()
    /**
     * onBackPressed skips onCloseAction for a top child whose class name is in this list; onCreate
     * adds three names.
     */
    @JvmField

    var disposables: io.reactivex.disposables.CompositeDisposable? = io.reactivex.disposables.CompositeDisposable()

    /**
     * intentPending and pendingIntent travel together: a push intent counts as ready when the flag
     * is false and the intent is stored.
     */
    @JvmField
    var intentPending = false
    @JvmField
    var pendingIntent: Intent? = null

    /**
     * Same pairing for links: sendDeepLinkMessage sends only when this is false and deepLinkIntent
     * is set.
     */
    @JvmField
    var deepLinkPending = false
    @JvmField
    var deepLinkIntent: Intent? = null

    /**
     * openTab sets it to true; the top-bar store, search and video actions set it to false before
     * opening their screen.
     */
    @JvmField
    var homeNavigated: Boolean = true

    /**
     * Order matters here: configuration, handlers and the launch link are captured before the
     * layout is bound. Every binding access needs setContentView first. Onboarding is added before
     * the tabs, and selectTab(1) comes last so currentFragment is set by the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loginManager = LoginManager.getInstance(applicationContext)
        SharedPreferenceManager(this, "norsazo_configurations", 0)
        appConfiguration = AppConfig(this)
        usabillaUtils = UsabillaUtils(this, lifecycle)

        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // When this check fails, intentHandler stays null and the push paths in onNewIntent and
        // onStart send nothing.
        if (!LinkUtils.isNullOrEmpty("QWlsRnBKYzY3RUdLbWR6MG5DSVgyWVRN")) {
            intentHandler = MainActivityNavigationHandler(this, mainLooper)
        }

        // Keep the deep link only when the activity was not relaunched from history
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0 && intent.data != null
            && (intent.scheme == "akzonobelvisd" || intent.scheme == "akzonobelexpd")
        ) {
            // Kept for sendDeepLinkMessage, which sends message 1 while deepLinkPending is false.
            deepLinkIntent = intent
            deepLinkIntent!!.data.toString()
        }
        // When this check fails, deepLinkHandler stays null and both link paths skip sending.
        if (!LinkUtils.isNullOrEmpty("null")) {
            deepLinkHandler = MainActivityDeepLinkHandler(this, mainLooper)
        }

        // The shared tracker gets its context and Firebase instance before the first event,
        // "app_open", is logged.
        val analyticsTracker = AnalyticsTracker.getInstance()
        analyticsTracker.context = this
        analyticsTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        AnalyticsTracker.getInstance().logEvent(null, "app_open")

        // Inflates activity_main through data binding; every binding.* access below depends on
        // this assignment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        binding.floatingButton.setOnClickListener(MainActivityClickListener(this, 1))
        binding.oneTrustButton.setOnClickListener(MainActivityMenuClickListener(this, 0))

        binding.executePendingBindings()

        preferences = SharedPreferenceManager(this, "norsazo_preferences", 0)

        // Onboarding goes into the main container, and executePendingTransactions adds it right
        // away, before the tabs are built. finishOnboarding later finds it by that container id.
        val onboardingFragment = OnboardingFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(binding.mainContainer.id, onboardingFragment, OnboardingFragment::class.java.name)
        transaction.commit()
        supportFragmentManager.executePendingTransactions()
        // Stored filter choices are wiped on each launch, so a new session starts with none
        // selected.
        val sharedPreferenceManager = SharedPreferenceManager(this, "selected_filters", 0)
        sharedPreferenceManager.clear()

        supportFragmentManager.addOnBackStackChangedListener(ActivityBackStackListener(this, 1))

        // The four tabs, the bottom navigation (item id = tab id) and the hamburger; the home tab
        // opens under the onboarding page, which builds the drawer once the market data is loaded.
        homeFragment = HomeTabFragment()
        coloursFragment = ColoursTabFragment()
        storesFragment = StoresTabFragment()
        scannerFragment = ScannerTabFragment()
        bottomNavigation = binding.bottomNavigation
        // The items must exist before selectTab(1), because selecting an id that has no item does
        // nothing.
        addBottomNavigationItems()
        binding.menuButton.setOnClickListener(ActionClickListener(this, 6))
        // Setting the selected item goes through the listener installed in
        // addBottomNavigationItems, so openTab(1, null) runs and currentFragment becomes the home
        // tab.
        selectTab(1)

        // Place the OneTrust button at a third of the screen height
        val dm = DisplayMetrics()
        // Worked example: a 1920 px tall display gives 1920 * 33.33 / 100 = 639.936, truncated to
        // a 639 px top margin.
        windowManager.defaultDisplay.getMetrics(dm)
        val height = dm.heightPixels
        val oneTrustButtonTopMargin = (height * 33.33 / 100.0).toInt()
        // The cast assumes the button's parent is a CoordinatorLayout; any other parent would
        // throw a ClassCastException here.
        val oneTrustButtonParams: CoordinatorLayout.LayoutParams =
            binding.oneTrustButton.getLayoutParams() as CoordinatorLayout.LayoutParams
        oneTrustButtonParams.topMargin = oneTrustButtonTopMargin
        // END puts the button on the trailing edge, the right side in a left-to-right layout.
        oneTrustButtonParams.gravity = Gravity.END
        binding.oneTrustButton.setLayoutParams(oneTrustButtonParams)
        excludedFragmentNames.add(ProductDetailFragment::class.java.name)
        excludedFragmentNames.add(ColoursFragment::class.java.name)
        excludedFragmentNames.add(ShoppingCartFragment::class.java.name)

        // Runs only on launches after onboarding: finishOnboarding stores false for
        // "is_first_time", while the default true skips this on the first launch.
        if (!preferences.getBoolean("is_first_time", true)) {
            FirebaseInAppMessaging.getInstance().a()
        }
    }

    /**
     * Called with the new intent for the running activity. The current tab first receives it as an
     * activity result with request and result code 0. Then the intent is routed either as a link,
     * when its scheme is one of the two link schemes, or as a push intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the result on to the current tab fragment
        if (currentFragment != null) currentFragment!!.onActivityResult(0, 0, intent)

        if (intent != null && intent.scheme != null
            && (intent.scheme == "akzonobelvisd" || intent.scheme == "akzonobelexpd")
        ) {
            // The "deepLinkEnabled" flag defaults to false, so a link that arrives before the flag
            // is stored is dropped.
            val sharedPreferenceManager = SharedPreferenceManager(
                this, "norsazo_configurations", 0
            )
            val deepLinkEnabled =
                sharedPreferenceManager.getBoolean("deepLinkEnabled", false)
            if (deepLinkEnabled) {
                // Clearing the pending flag and storing the intent before sending message 0 lets
                // the handler find a ready link.
                deepLinkPending = false
                deepLinkIntent = intent
                if (deepLinkHandler != null) {
                    deepLinkHandler!!.sendEmptyMessage(0)
                }
            }
        } else {
            // Non-link intents are routed only when push notifications are enabled; otherwise the
            // intent is ignored.
            if (SlideUpFragment.isPushNotificationEnabled()) {
                intentPending = false
                pendingIntent = intent
                if (intentHandler != null) {
                    intentHandler!!.sendEmptyMessage(0)
                }
            }
        }
    }

    /**
     * ViewModelProvider hands back the same activity-scoped instances on every start, so
     * reassigning both fields here keeps them stable.
     */
    override fun onStart() {
        super.onStart()
        fragmentViewModel = ViewModelProvider(this).get(SelectionViewModel::class.java)
        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        val data = intent.data
        if (data != null && (data.scheme == "akzonobelvisd" || data.scheme == "akzonobelexpd")) {
            // hasDeepLink is a companion flag, so it stays true for every later instance in the
            // process. Nothing shown here resets it.
            hasDeepLink = true
        } else {
            val currentData = intent.data
            // The launch intent is stored as the pending push intent, and it counts as ready once
            // it carries data.
            pendingIntent = intent
            if (currentData != null) {
                intentPending = false
            }
        }
        // A link or push intent that started the app is routed like one arriving later.
        if (SlideUpFragment.isPushNotificationEnabled() && !intentPending && pendingIntent?.data != null) {
            intentHandler?.sendEmptyMessage(0)
        }
    }

    /**
     * clear() disposes every subscription in both containers. Work still running when the activity
     * stops, such as the sign-out clearing, is cut off.
     */
    override fun onStop() {
        super.onStop()
        staticDisposables.clear()
        disposables?.clear()
    }

    /*
      Adjust bottom margin of the floating button for the banner
     */
    fun adjustBottomMarginForBanner() {
        // The cast assumes a FrameLayout parent. The 220 margin is in raw pixels, not dp.
        val floatingButtonParams: FrameLayout.LayoutParams =
            binding.floatingButton.getLayoutParams() as FrameLayout.LayoutParams
        floatingButtonParams.bottomMargin = 220
        binding.floatingButton.setLayoutParams(floatingButtonParams)
        showFloatingButton()
    }

    /**
     * Creates the OneTrust SDK and shows the consent banner when needed.
     */
    fun initOneTrust() {
        val preferences = SharedPreferenceManager(
            this,
            "norsazo_preferences",
            0
        )
        // OneTrust is used only when AppConfig reports it available and the
        // "onetrustSDKInitialized" preference is true; in every other case tracking starts at once
        // through resetTrackingSession.
        if (AppConfig(this).isOneTrustEnabled() && preferences.getBoolean("onetrustSDKInitialized", false)) {
            // The SDK object is created only on this path, after AppConfig and the stored flag
            // both allow it.
            oneTrustSdk = OTPublishersHeadlessSDK(this)
            // The callable runs on the io scheduler; its subscription is not kept, so onStop does
            // not dispose it.
            io.reactivex.internal.operators.single.SingleFromCallable(MainActivityCallable(this, 0))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
            // Example: on the first run "onetrust_reconsent" is false, so the banner is shown if
            // the device is online and the flag is set. On a later run where the SDK reports no
            // banner is needed, tracking starts at once.
            if (!oneTrustSdk!!.shouldShowBanner() && SharedPreferenceManager(
                    this,
                    "norsazo_preferences",
                    0
                ).getBoolean("onetrust_reconsent", false)
            ) {
                resetTrackingSession()
            } else if (AlertUtils.isNetworkAvailable(this)) {
                OneTrustBannerFragment().show(supportFragmentManager, "OTSDKBanner")
                SharedPreferenceManager(this, "norsazo_preferences", 0).setBoolean(
                    "onetrust_reconsent",
                    true
                )
            }
        } else {
            resetTrackingSession()
        }
        // Runs on every branch, so the floating button is shown whether or not OneTrust is used.
        showFloatingButton()
    }

    /*
      Updates the OneTrust button on the home screen
     */
    fun updateOneTrustButton() {
        // Acts only when Usabilla and OneTrust are both enabled, the tab's top child is
        // HomeFragment and the SDK flag is set. In any other case the button keeps its current
        // state.
        if (SlideUpFragment.isUsabillaEnabled()) {
            if (SlideUpFragment.isOneTrustEnabled()) {
                if (currentFragment != null) {
                    val fragment = currentFragment!!.getCurrentChildFragment()
                    if (fragment != null) {
                        if (fragment is HomeFragment) {
                            if (preferences.getBoolean("onetrustSDKInitialized", false)) {
                                // Online the button is always offered. Offline it is offered only
                                // if consent was stored earlier by onConsentSaved.
                                if (AlertUtils.isNetworkAvailable(this)) {
                                    binding.oneTrustButton.setVisibility(View.VISIBLE)
                                    binding.oneTrustButton.setEnabled(true)
                                } else {
                                    if (SharedPreferenceManager(
                                            this,
                                            "norsazo_preferences",
                                            0
                                        ).getBoolean("onetrust_consent", false)
                                    ) {
                                        binding.oneTrustButton.setVisibility(View.VISIBLE)
                                        binding.oneTrustButton.setEnabled(true)
                                    } else {
                                        binding.oneTrustButton.setVisibility(View.GONE)
                                        binding.oneTrustButton.setEnabled(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * After the banner or the preference centre: the consent state is stored, tracking restarts,
     * and the side button and the drawer's Feedback and Cookie settings rows follow it.
     */
    fun onConsentSaved() {
        // The consent value is stored first, because updateOneTrustButton reads "onetrust_consent"
        // when offline.
        SharedPreferenceManager(this, "norsazo_preferences", 0).setBoolean("onetrust_consent", OneTrustUtils.isConsentGiven(this))
        resetTrackingSession()
        updateOneTrustButton()
        drawerController?.rebuild()
    }

    /*
      Initializes analytics, Marketo and deep linking
     */
    fun resetTrackingSession() {
        // AnalyticsManager is an import alias of AnalyticsTracker. This can run more than once per
        // session, from initOneTrust and from onConsentSaved.
        AnalyticsManager.getInstance(this)
        AnalyticsManager.initialize(this)
        // Marketo receives the stored "user_email_id", which is null when none was saved.
        MarketoManager.getInstance().initialize(
            applicationContext,
            preferences.getString("user_email_id", null)
        )
        DeepLinkManager.getInstance().initialize()
    }

    /**
     * Opens the colours tab.
     */
    fun openColoursHome() {
        // Checking the item directly does not invoke the navigation listener, so openTab below
        // runs only once, with these arguments.
        checkBottomNavigationItem(2)
        val args = Bundle()
        args.putString("FLOW_INITIATOR", "home")
        args.putString("launch_page", "")

        // openTab puts these arguments on the colours tab only because they are non-null; an empty
        // "launch_page" is passed as is.
        openTab(2, args)
    }

    /**
     * Opens the colours tab with the colour picker page.
     */
    fun openColourPicker() {
        checkBottomNavigationItem(2)
        val args = Bundle()
        args.putString("FLOW_INITIATOR", "home")
        args.putString(
            "launch_page",
            Localizer.getString(this, "scanner_colour_picker_title")
        )

        openTab(2, args)
        // The same bundle is also emitted on colourNavigationSubject, so subscribers receive the
        // page request besides the tab's arguments.
        StoreEventBus.getInstance().colourNavigationSubject.onNext(args)
    }

    /*
      Open login or Profile based on the login status
     */
    fun openLoginOrProfile(entryPoint: String?, referrerId: String?) {
        // When checkAccess returns false, nothing is opened.
        val isUserLoggedIn: Boolean = this.loginManager!!.checkAccess(this, referrerId)
        if (isUserLoggedIn) {
            if (this.loginManager!!.getUser() == null) {
                // User not logged in, navigate to login page
                val attrMap = Bundle()
                attrMap.putString("entry_point", entryPoint)
                AnalyticsTracker.getInstance().logEvent(attrMap, "successful_sign_in_trigger")
                // The "visualizer" entry point adds the screen over the current child with
                // showFragmentInContainer; other entry points go through the tab's
                // showChildFragment.
                if ("visualizer".equals(entryPoint, ignoreCase = true)) {
                    showFragmentInContainer(LoginFragment())
                } else {
                    showFragmentWithTag(LoginFragment(), LoginFragment::class.java.name)
                }
            } else {
                if ("visualizer".equals(entryPoint, ignoreCase = true)) {
                    showFragmentInContainer(UserProfileFragment())
                } else {
                    showFragmentWithTag(UserProfileFragment(), UserProfileFragment::class.java.name)
                }
            }
        }
    }

    fun showLoginSuccess(email: String?) {
        // Closes the current tab's child screens first, so the dialog opens over the tab's base
        // page.
        if (currentFragment != null) currentFragment!!.closeChildFragments()
        val loginSuccessfulFragment = LoginSuccessfulFragment()
        val arg = Bundle()
        arg.putString("email_id", email)
        loginSuccessfulFragment.setArguments(arg)
        val transaction = supportFragmentManager.beginTransaction()

        // Remove the previous dialog
        val prev: Fragment? =
            supportFragmentManager.findFragmentByTag("login_successful_fragment")
        // Removing any earlier copy in the same transaction leaves at most one dialog with this
        // tag.
        if (prev != null) {
            transaction.remove(prev)
        }

        // Because the transaction is on the back stack, Back dismisses the dialog.
        transaction.addToBackStack(null)

        loginSuccessfulFragment.show(transaction, "login_successful_fragment")
    }

    /*
      Function to open the default select mail app
     */
    fun sendEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.data = Uri.parse("mail to :")
        intent.type = "text/plain"
        // The recipient list holds the single address from BaseFragment.getSupportEmail(), and the
        // chooser lets the user pick the app.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(BaseFragment.getSupportEmail()))
        try {
            startActivity(Intent.createChooser(intent, "EmailIntent"))
        } catch (ex: Exception) {
            ex.toString()
        }
    }

    /*
      Clears the user data in the background and logs the user out
     */
    fun signOut() {
        val context = applicationContext
        val callback = SignOutResultHandler(this)
        UserDataRepository.getInstance(context)
        // Clearing user data runs on the io thread, and its emissions come back on the main
        // thread.
        val observable = io.reactivex.internal.operators.observable.ObservableFromCallable(ClearUserDataCallable())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        // Each emission is passed to CallbackConsumer wrapping the SignOutResultHandler; errors
        // and completion get empty actions.
        val disposable = io.reactivex.internal.operators.observable.ObservableDoOnEach(
            observable,
            CallbackConsumer(callback, 3),
            io.reactivex.internal.functions.Functions.emptyConsumer(),
            io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION
        ).subscribe()
        // Logout runs at once on the calling thread, without waiting for the data clearing to
        // finish.
        LoginManager.getInstance(context).logout()
        disposables!!.add(disposable)
    }

    /*
      Shows the OneTrust preference center
     */
    fun showPreferenceCenter() {
        // An existing preference centre found by tag is shown again instead of creating a second
        // one.
        var preferenceCenter: DialogFragment? =
            supportFragmentManager.findFragmentByTag("PreferenceCenter") as PreferenceCenterFragment?
        if (preferenceCenter == null) {
            preferenceCenter = PreferenceCenterFragment()
        }
        preferenceCenter.show(supportFragmentManager, "PreferenceCenter")
        // Registered with DialogTracker, whose lists onDestroy empties.
        DialogTracker.getInstance().add(preferenceCenter)
    }

    /*
      Requests the notification permission on Android 13 and above
     */
    fun requestNotificationPermission() {
        // All four conditions are needed: Android 13 or later, permission not granted yet, consent
        // given, and push enabled. Request code 101 is the code onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
            && OneTrustUtils.isConsentGiven(this) && SlideUpFragment.isPushNotificationEnabled()
        ) {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 101)
        }
    }

    /**
     * lockDrawer hides the hamburger menu and locks the drawer closed.
     */
    fun lockDrawer() {
        drawerEnabled = false
        binding.menuButton.setVisibility(View.GONE)
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * unlockDrawer shows the hamburger menu and unlocks the drawer.
     */
    fun unlockDrawer() {
        drawerEnabled = true
        // Unlocking also resets the button image to the hamburger icon.
        binding.menuButton.setImageResource(R.drawable.ic_hamburger_menu)
        binding.menuButton.setVisibility(View.VISIBLE)
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /*
      Marks the given bottom navigation item as checked
     */
    fun checkBottomNavigationItem(menuItemId: Int) {
        // An id with no item makes findItem return null, and then nothing changes.
        val menuItem = bottomNavigation!!.menu.findItem(menuItemId)
        if (menuItem != null) {
            menuItem.isChecked = true
        }
    }

    /*
      Show the index in the cart icon
     */
    fun updateCartBadge(count: Int) {
        // Returns early while the cart action view is missing, which includes every case where the
        // cart is disabled.
        if (cartBadgeLayout == null) return
        val itemCount =
            cartBadgeLayout!!.findViewById<TextView>(R.id.actionbar_notifcation_textview)
        // Example: count 0 makes the toolbar badge INVISIBLE (its space is kept) with text "0",
        // and hides the drawer count with GONE. Count 3 shows "3" in both places.
        if (count == 0) {
            itemCount.visibility = View.INVISIBLE
        } else {
            itemCount.visibility = View.VISIBLE
        }
        itemCount.text = count.toString()

        val drawerController = this.drawerController
        if (drawerController != null) {
            if (count == 0) {
                drawerController.cartCountView.visibility = View.GONE
            } else {
                drawerController.cartCountView.visibility = View.VISIBLE
                drawerController.cartCountView.text = count.toString()
            }
        }
    }

    /*
      Updates the profile icon based on the user logged in status and the user image retrieved
     */
    fun updateAccountIcon() {
        // Needs optionsMenu, so it must run after onCreateOptionsMenu.
        val menuItem = optionsMenu!!.findItem(R.id.action_home_account)
        // A user counts as signed in only when both logged in and verified; otherwise the tint is
        // removed and the plain account icon is used.
        val isLoggedIn = loginManager!!.isLoggedIn() && loginManager!!.isVerified()
        var hasProfileImage = false
        if (isLoggedIn) {
            hasProfileImage = true
        } else {
            menuItem.icon!!.setTintList(null)
        }
        if (isLoggedIn) {
            val currentUserId = preferences.getString("user_id", "")
            val imageFile = ProfileImageUtils.loadProfileImage(applicationContext, currentUserId)
            if (imageFile == null) {
                menuItem.setIcon(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_toolbar_account
                    )
                )
            } else {
                // Scale the profile image to 48 px and draw it as a circle over the account icon
                val width = imageFile.width
                val height = imageFile.height
                val size = 48f
                val matrix = Matrix()
                // Example: a 200x100 photo is scaled by 0.24 and 0.48 to 48x48 px, so the aspect
                // ratio is not kept.
                matrix.postScale(size / width, size / height)
                val scaledImage = Bitmap.createBitmap(imageFile, 0, 0, width, height, matrix, false)
                // A 48x48 image comes back as the same bitmap, which the icon still draws.
                if (scaledImage !== imageFile) imageFile.recycle()
                val roundedImage = RoundedBitmapDrawableFactory.create(resources, scaledImage)
                roundedImage.isCircular = true
                // The photo layer is inset 4 px on every side, so it sits inside the base account
                // icon drawn below it.
                val layers = LayerDrawable(arrayOf<Drawable>())
                layers.addLayer(ContextCompat.getDrawable(this, R.drawable.ic_toolbar_account))
                layers.setLayerInset(layers.addLayer(roundedImage), 4, 4, 4, 4)
                menuItem.setIcon(layers)
            }

        } else {
            menuItem.setIcon(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_toolbar_account
                )
            )
        }
        // The accent tint is applied whenever the user is signed in, whether or not a photo was
        // found.
        if (hasProfileImage) {
            menuItem.icon!!
                .setTint(resources.getColor(R.color.colorAccent, null))
        }
    }

    /*
      Remove the video icon from the top bar
     */
    fun hideVideoMenuItem() {
        if (optionsMenu != null) optionsMenu!!.findItem(R.id.action_home_video).isVisible = false
    }

    fun showFragment(f: Fragment?) {
        // Both helpers hand the fragment to the current tab and need currentFragment to be set.
        currentFragment!!.showChildFragment(f, null)
    }

    fun showFragmentWithTag(f: Fragment?, tag: String?) {
        currentFragment!!.showChildFragment(f, tag)
    }

    /*
      Pops the child back stack down to its first entry and shows the given fragment
     */
    fun replaceChildFragment(f: BaseChildFragment, tag: String?) {
        // Example: with 4 entries, three synchronous pops leave only the first entry, and f is
        // shown on top of it.
        while (currentFragment!!.childFragmentManager.getBackStackEntryCount() > 1) {
            currentFragment!!.childFragmentManager.popBackStackImmediate()
        }
        currentFragment!!.showChildFragment(f, tag)
    }

    fun showColourDetail(f: ColourDetailFragment) {
        val current = currentFragment!!
        val transaction = current.childFragmentManager.beginTransaction()
        // The slide-up animation is skipped when a SlideUpFragment is already showing, so the new
        // page does not slide in twice.
        if (current.childFragmentManager.findFragmentById(current.binding.childContainer.id) !is SlideUpFragment) {
            transaction.setCustomAnimations(R.anim.slide_in_up, 0, 0, 0)
        }
        transaction.replace(current.binding.childContainer.id, f, f.javaClass.name)
        // The clear action uses popBackStack with this name and flag 0, which returns to this
        // entry and keeps it.
        transaction.addToBackStack("tag_color_detail_page_fragment")
        transaction.commit()
        current.childFragmentManager.executePendingTransactions()
    }

    fun updateCartVisibility() {
        if (CartViewModel.isCartEnabled(applicationContext)) {
            optionsMenu!!.findItem(R.id.action_home_cart).isVisible = true
        } else {
            optionsMenu!!.findItem(R.id.action_home_cart).isVisible = false
        }
    }

    /**
     * Sends a pending deep link to the deep link handler.
     */
    fun sendDeepLinkMessage() {
        if (deepLinkHandler != null) {
            // Message 1 is used here, while onNewIntent sends 0 for a link arriving during the
            // run.
            if (!deepLinkPending && deepLinkIntent != null) {
                deepLinkHandler!!.sendEmptyMessage(1)
            }
        }
    }

    /*
      Opens the tab with the given id, passing the given arguments
     */
    override fun openTab(tabId: Int, args: Bundle?) {
        // Example: tab id 3 selects the stores tab, and any id other than 2, 3 or 4 falls back to
        // the home tab.
        currentFragment = when (tabId) {
            2 -> coloursFragment
            3 -> storesFragment
            4 -> scannerFragment
            else -> homeFragment
        }
        if (args != null) {
            currentFragment!!.arguments = args
        }
        homeNavigated = true
        val fragment = currentFragment!!
        val transaction = supportFragmentManager.beginTransaction()
        // Each tab switch adds an entry to the activity back stack.
        transaction.addToBackStack(null)
        transaction.replace(binding.homeContainer.id, fragment, fragment.javaClass.name)
        transaction.commit()
        // The transaction is run at once, so the tab's binding and child manager are ready for the
        // floating-button check below.
        supportFragmentManager.executePendingTransactions()
        val current = currentFragment!!
        val childBinding = current.binding
        if (childBinding != null && childBinding.childContainer != null) {
            // The floating button is shown only when the tab's top child is an
            // ActionButtonFragment.
            if (current.childFragmentManager.findFragmentById(current.binding.childContainer.id) is ActionButtonFragment) {
                (current.activity as MainActivity).showFloatingButton()
            } else {
                (current.activity as MainActivity).hideFloatingButton()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // optionsMenu is assigned before updateCartVisibility, which dereferences it.
        optionsMenu = menu
        menuInflater.inflate(R.menu.menu_home_fragment, menu)
        updateCartVisibility()
        if (menu is MenuBuilder) {
            // Lets menu items placed in the overflow show their icons.
            menu.setOptionalIconsVisible(true)
        }
        menu.findItem(R.id.action_home_location)
            .setTitle(Localizer.getString(this, "mainmenu_searchTitle_Stores"))
        menu.findItem(R.id.action_home_nix)
            .setTitle(Localizer.getString(this, "colour_picker_title"))
        if (CartViewModel.isCartEnabled(applicationContext)) {
            // The badge starts from the stored "CART_COUNT" value, defaulting to 0.
            val count = preferences.getInt("CART_COUNT", 0)
            cartBadgeLayout = menu.findItem(R.id.action_home_cart).actionView as RelativeLayout?
            updateCartBadge(count)
            val view: View? = cartBadgeLayout
            if (view != null) {
                view.findViewById<ImageView>(R.id.cart_icon)
                    .setOnClickListener(MainActivityClickListener(this, 0))
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_home_account -> {
                openLoginOrProfile("user_icon", null)
                return true
            }
            R.id.action_signout -> {
                signOut()
                return true
            }
            R.id.action_home_clear -> {
                // Clear first gives the top child its onCloseAction, then decides how far to
                // unwind the tab's child stack.
                if (currentFragment != null) {
                    val topFragment = currentFragment!!.getCurrentChildFragment()
                    if (topFragment != null && topFragment is BaseFragment) {
                        topFragment.onCloseAction()
                    }
                }
                val fragment = currentFragment!!.getCurrentChildFragment()
                // Example: when colour detail is pending and the top child is a products list,
                // product detail or cart screen, the stack returns to the colour detail entry and
                // the flag is reset.
                if (colorDetailPending) {
                    colorDetailPending = false
                    if (fragment is ProductsFragment) {
                        currentFragment!!.childFragmentManager.popBackStack("tag_color_detail_page_fragment", 0)
                    } else if (fragment is ProductDetailFragment) {
                        currentFragment!!.childFragmentManager.popBackStack("tag_color_detail_page_fragment", 0)
                    } else if (fragment is ShoppingCartFragment) {
                        currentFragment!!.childFragmentManager.popBackStack("tag_color_detail_page_fragment", 0)
                    }
                    return true
                }
                val current = currentFragment
                if (current != null) {
                    // The two scanner screens are popped one level, while any other screen closes
                    // every child screen of the tab.
                    if (fragment !is ScanResultFragment && fragment !is NixScannerFragment) {
                        current.closeChildFragments()
                    } else {
                        current.childFragmentManager.popBackStack()
                    }
                }
                return true
            }
            R.id.action_home_location -> {
                homeNavigated = false
                Localizer.trackEvent("TopNavigationStores", "TopBar|Stores")
                AnalyticsTracker.getInstance().trackScreen(MainActivity::class.java, "store_finder")
                showFragment(StoreFinderFragment())
                return true
            }
            R.id.action_home_nix -> {
                openColourPicker()
                return true
            }
            R.id.action_home_search -> {
                homeNavigated = false
                Localizer.trackEvent("TopNavigationSearchBar", "TopBar|SearchBar")
                showFragment(SearchFragment())
                return true
            }
            R.id.action_home_video -> {
                homeNavigated = false
                // Video plays only when AppConfig allows it, the device is online and the tab's
                // top child is a VideoFragment. Offline, the network error dialog is shown
                // instead.
                if (AppConfig(this).isVideoAvailable()) {
                    if (AlertUtils.isNetworkAvailable(this)) {
                        val current = currentFragment!!
                        val hostActivity = current.activity
                        if (hostActivity != null && AppConfig(hostActivity).isVideoAvailable()) {
                            val fragment = current.childFragmentManager.findFragmentById(current.binding.childContainer.id)
                            if (fragment is VideoFragment) {
                                fragment.playVideo()
                            }
                        }
                    } else {
                        showNetworkError()
                    }
                }
                return true
            }
            else -> return false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 101 is the request code used by requestNotificationPermission.
        if (requestCode == 101 && grantResults.size > 0) {
            val result = grantResults[0]
        }
    }

    override fun onResume() {
        super.onResume()
        AppEventsLogger.activateApp(application, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Emptying the bundle after super drops the fragment state just saved. A recreated
        // activity restores no fragments, and onCreate builds onboarding and the tabs fresh.
        outState.clear()
    }

    override fun onDestroy() {
        AnalyticsTracker.getInstance().logEvent(null, "user_exit")
        val tracker = DialogTracker.getInstance()
        // Both dialog lists of the shared DialogTracker are emptied so they hold no dialogs of
        // this activity after it is destroyed.
        val pending = tracker.pendingDialogs
        if (pending != null) {
            pending.clear()
        }
        if (!tracker.activeDialogs.isEmpty()) {
            tracker.activeDialogs.clear()
        }
        // destroyDisposables belongs to the companion, so this clears subscriptions shared with
        // any other instance.
        destroyDisposables.clear()
        super.onDestroy()
    }

    /**
     * Closes the drawer if it is open; otherwise lets the feedback form, the full screen
     * fragment or the current tab fragment handle the back press.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isOpen()) {
            binding.drawerLayout.close()
        } else {
            if (SlideUpFragment.isUsabillaEnabled()) {
                if (currentFragment != null) {
                    val topChildFragment = currentFragment!!.getCurrentChildFragment()
                    if (topChildFragment != null) {
                        if (topChildFragment is BaseFragment) {
                            // Fragments shared across tabs are left out, so they do not get
                            // onCloseAction here.
                            if (!excludedFragmentNames.contains(topChildFragment.javaClass.name)) {
                                topChildFragment.onCloseAction()
                            }
                        }
                    }
                }

                // When Usabilla consumes the press, only the OneTrust button is refreshed and
                // nothing else handles Back.
                if (usabillaUtils!!.consumeBackPress()) {
                    updateOneTrustButton()
                    return
                }
                val utils = usabillaUtils!!
                if (utils.feedbackEnabled) {
                    utils.onBackNavigation()
                }
            }
            // A full-screen fragment in the main container finishes the activity; otherwise the
            // current tab handles Back.
            val fragment =
                supportFragmentManager.findFragmentById(binding.mainContainer.id) as BaseFullScreenFragment?
            if (fragment != null) {
                fragment.activity!!.finish()
            } else {
                val homeFragment =
                    supportFragmentManager.findFragmentById(binding.homeContainer.id) as BaseTabFragment?
                if (homeFragment != null) {
                    homeFragment.childFragmentManager
                    homeFragment.onBackPressed()
                }
            }
        }
    }

    /*
      Adds the fragment to the child container of the current tab
     */
    fun showFragmentInContainer(fragment: Fragment) {
        val current = currentFragment!!
        val activity: Activity? = current.activity
        // Skips the transaction when the activity is finishing or destroyed.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val transaction = current.childFragmentManager.beginTransaction()
            // Example: a SlideUpFragment over a non-slide-up child enters sliding up and leaves
            // sliding down when popped; a FadeInFragment fades in and out.
            if (fragment is SlideUpFragment
                && current.childFragmentManager.findFragmentById(current.binding.childContainer.id) !is SlideUpFragment
            ) {
                transaction.setCustomAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_in_down)
            } else if (fragment is FadeInFragment) {
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
            }
            // add keeps the previous child under the new one instead of replacing it.
            transaction.add(current.binding.childContainer.id, fragment, fragment.javaClass.name)
            transaction.addToBackStack(null)
            transaction.commit()
            current.childFragmentManager.executePendingTransactions()
        }
    }

    /*
      Hide the banner button
     */
    fun hideBanner() {
        binding.banner.setVisibility(View.GONE)
    }

    /*
      Shows the network error dialog
     */
    fun showNetworkError() {
        val networkErrorDialog = ErrorDialog()
        // The message joins two localized texts with a space and ends with a full stop.
        networkErrorDialog.showDialog(
            this@MainActivity,
            "",
            Localizer.getString(
                this,
                "akzo_storelocator_network_error_msg"
            ) + " " + Localizer.getString(
                this,
                "akzo_storelocator_connection_error_msg"
            ) + "."
        )
        networkErrorDialog.positiveButton.setOnClickListener(
            SecondaryClickListener(networkErrorDialog, 7)
        )
        networkErrorDialog.negativeButton.setOnClickListener(
            CreateAccountClickListener(networkErrorDialog, 2)
        )
    }

    /*
      Shows a dialog with the given message and an OK button
     */
    fun showMessageDialog(message: String?): MessageDialog {
        // The dialog is returned so callers can change its buttons or listeners.
        val messageDialogue = MessageDialog()
        messageDialogue.showDialog(this@MainActivity, message)
        messageDialogue.positiveButton.setText(Localizer.getString(this, "workspace_ok"))
        messageDialogue.negativeButton.setVisibility(View.GONE)
        messageDialogue.positiveButton.setOnClickListener(
            ButtonClickListener(messageDialogue, 7)
        )
        messageDialogue.closeButton.setOnClickListener(
            SecondaryClickListener(messageDialogue, 8)
        )
        return messageDialogue
    }

    /*
      Makes the floating button invisible
     */
    fun hideFloatingButton() {
        // INVISIBLE hides the button but keeps its space in the layout.
        binding.floatingButton.setVisibility(View.INVISIBLE)
    }

    /*
      Shows the floating button
     */
    fun showFloatingButton() {
        binding.floatingButton.show()
    }

    /*
      Hide the bottom bar
     */
    fun hideBottomBar() {
        binding.bottomBar.setVisibility(View.GONE)
    }

    fun finishOnboarding() {

        // Remove the onboarding fragment
        val fragment = supportFragmentManager.findFragmentById(
            binding.mainContainer.id
        )
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
            supportFragmentManager.executePendingTransactions()
        }

        // Update onboarding flags
        preferences.setBoolean("is_first_time", false)
        if (loginManager!!.isLoggedIn()) {
            preferences.setBoolean("is_login_first_time", false)
        }

        // Show OneTrust popup
        initOneTrust()
    }

    /** Bottom navigation items; each item id is the tab id openTab takes. */
    fun addBottomNavigationItems() {
        val tabs = bottomNavigation!!.menu
        // Each item's id and order are the same number, 1 to 4, so the bar order matches the tab
        // ids.
        tabs.add(Menu.NONE, 1, 1, R.string.tab_home).setIcon(R.drawable.ic_tab_home)
        tabs.add(Menu.NONE, 2, 2, R.string.tab_colours).setIcon(R.drawable.ic_tab_colours)
        tabs.add(Menu.NONE, 3, 3, R.string.tab_stores).setIcon(R.drawable.ic_tab_stores)
        tabs.add(Menu.NONE, 4, 4, R.string.tab_scanner).setIcon(R.drawable.ic_tab_scanner)
        bottomNavigation!!.setOnNavigationItemSelectedListener { item ->
            openTab(item.itemId, null)
            // Returning true marks the tapped item as selected.
            true
        }
    }

    /** Selects the bottom navigation item of the tab, which opens the tab at once. */
    fun selectTab(tabId: Int) {
        bottomNavigation!!.selectedItemId = tabId
        // Runs the tab transaction at once, so currentFragment and its views are ready when this
        // returns.
        supportFragmentManager.executePendingTransactions()
    }

    fun setSelectedSection(section: Int) = selectTab(section)

    /**
     * Sections of the drawer and of the links: 2 colours (with the given arguments),
     * 3 products and 4 ideas in the current tab, anything else the home tab.
     */
    override fun navigateTo(section: Int, args: Bundle?) {
        when (section) {
            2 -> openTab(2, args)
            // Products and ideas open inside whichever tab is current, not a tab of their own.
            3 -> showFragment(ProductsHostFragment())
            4 -> showFragment(MyIdeasFragment())
            else -> openTab(1, args)
        }
    }

    /** Opens the colours tab on its collections page. */
    fun openColourCollections() {
        checkBottomNavigationItem(2)
        val args = Bundle()
        args.putString("FLOW_INITIATOR", "home")
        args.putString("launch_page", Localizer.getString(this, "collections_title"))
        openTab(2, args)
        // As in openColourPicker, the bundle is emitted as well as set on the tab.
        StoreEventBus.getInstance().colourNavigationSubject.onNext(args)
    }

    fun openMenu() {
        binding.drawerLayout.open()
    }

    /** Receives a picked image (profile photo, scanned picture). */
    interface ImageSelectionListener : ImagePickerUtil.OnImageSelected

    interface MainCallback

    /**
     * These fields are shared by all instances and outlive any one activity. staticDisposables is
     * cleared in onStop and destroyDisposables in onDestroy.
     */
    companion object {
        @JvmField
        var isColourPicked: Boolean = false
        @JvmField
        var sessionFlagOne: Boolean = false
        @JvmField
        var hasDeepLink: Boolean = false
        val staticDisposables = io.reactivex.disposables.CompositeDisposable()
        val destroyDisposables = io.reactivex.disposables.CompositeDisposable()
    }
}
