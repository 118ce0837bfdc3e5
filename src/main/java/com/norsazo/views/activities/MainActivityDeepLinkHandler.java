/*
 * Acts on a pending deep link intent when a message reaches this Handler on its Looper. The link
 * is acted on only when the network is up, the URI has a path, a current fragment exists and
 * consent is given. In that case the handler resets navigation, the drawer lock, the analytics
 * session and any feedback form, then routes on the last path segment. The visualize and colours
 * segments look up a colour by color_uid, and productdetail loads a product by id. Each lookup
 * runs on the io scheduler, reports on the main thread and is added to the activity's disposables.
 * If any precondition fails, the pending intent is dropped.
 */
package com.norsazo.views.activities;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.drawerlayout.widget.DrawerLayout;

import app.consent.viewmodel.CallbackDispatcher;

import com.norsazo.ar.views.fragments.MultiActionConsumer;
import com.norsazo.datamigrators.SwitchingCallback;
import com.norsazo.utils.AnalyticsHelper;
import com.norsazo.utils.CompletionAction;
import com.norsazo.utils.LinkUtils;
import com.norsazo.utils.onetrust.OneTrustUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class MainActivityDeepLinkHandler extends Handler {
    public final MainActivity activity;

    public MainActivityDeepLinkHandler(MainActivity mainActivity, Looper looper) {
        super(looper);
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.deepLinkIntent == null) {
            return;
        }

        Uri data = activity.deepLinkIntent.getData();

        if (data != null && data.getPathSegments().isEmpty()) data = null;
        if (com.norsazo.utils.AlertUtils.isNetworkAvailable(activity) && data != null && activity.currentFragment != null && OneTrustUtils.isConsentGiven(activity.getApplicationContext())) {
            // These resets run before routing, so the linked screen opens on an empty back stack
            // with the drawer unusable.
            activity.currentFragment.clearBackStack();
            activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            AnalyticsHelper.getInstance().resetSession();

            if (activity.appConfiguration.isFeedbackEnabled()) {

                activity.usabillaUtils.closeForm();

                if (activity.usabillaUtils.formShown) {
                    activity.usabillaUtils.resetForm();
                }
            }
            // Only the last segment chooses the route, so /a/b/colours and /colours both reach the
            // colours branch.
            String lastSegment = data.getPathSegments().get(data.getPathSegments().size() - 1);
            // 65535, the largest char, means no match. The hashCode switch only narrows the
            // candidates and equals confirms each one, so a hash collision cannot select a branch.
            // An unknown segment such as help keeps 65535 and runs no route, but the flags at the
            // end are still set.
            char segmentCase = 65535;
            switch (lastSegment.hashCode()) {
                case -2088515052:
                    if (lastSegment.equals("visualize")) {
                        segmentCase = 0;
                    }
                    break;

                case 949550119:
                    if (lastSegment.equals("colours")) {
                        segmentCase = 1;
                    }
                    break;

                case 1516254720:
                    if (lastSegment.equals("productdetail")) {
                        segmentCase = 2;
                    }
                    break;
            }

            if (segmentCase != 0) {
                if (segmentCase != 1) {
                    if (segmentCase == 2) {
                        // productID is tried first and productid is the fallback when it is null
                        // or empty. If both are missing, the repository is called with null.
                        String queryParameter = data.getQueryParameter("productID");
                        if (LinkUtils.isNullOrEmpty(queryParameter)) {
                            queryParameter = data.getQueryParameter("productid");
                        }

                        MainActivity mainActivity = activity;

                        // A found product goes to MainActivityResultConsumer case 0, which opens
                        // its detail screen. An empty result completes instead, and
                        // MainActivityAction case 0 shows the product list with an error message.
                        Maybe productSource = mainActivity.sharedViewModel.productRepository.getProduct(queryParameter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        Maybe peekSource = productSource.doOnSuccess(new MainActivityResultConsumer(mainActivity, 0));
                        Disposable disposable = peekSource.doOnComplete(new MainActivityAction(mainActivity, 0)).subscribe();

                        mainActivity.disposables.add(disposable);
                    }
                } else {

                    String linkedColourUid = data.getQueryParameter("color_uid");
                    MainActivity mainActivity3 = activity;
                    // A colour detail that is found goes to MultiActionConsumer 5. doOnError only
                    // passes the error to an empty consumer, and completion without a value runs
                    // CompletionAction 1.
                    Maybe colorSource = mainActivity3.fragmentViewModel.colorRepository.getColorDetail(linkedColourUid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

                    MultiActionConsumer colourConsumer = new MultiActionConsumer(mainActivity3, 5);
                    Consumer<Object> ignore = Functions.emptyConsumer();
                    Maybe colourLookup = colorSource.doOnSuccess(colourConsumer).doOnError(ignore);
                    mainActivity3.disposables.add(colourLookup.doOnComplete(new CompletionAction(mainActivity3, 1)).subscribe());

                }
            } else {
                MainActivity mainActivity4 = activity;
                String colorUid = data.getQueryParameter("color_uid");
                io.reactivex.Observable colorObservable = mainActivity4.fragmentViewModel.getColorByUid(colorUid);

                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(mainActivity4, 2);

                Consumer<Object> ignore = Functions.emptyConsumer();

                io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;

                // The inner wrapper sends each colour that getColorByUid emits to
                // CallbackDispatcher 2 and does nothing on error or completion.
                io.reactivex.internal.operators.observable.ObservableDoOnEach colourEvents = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(colorObservable,
                        callbackDispatcher, ignore, onComplete, Functions.EMPTY_ACTION);

                // An unknown colour ends in SwitchingCallback 4 (its trace printed); the subscriber ignores it.
                SwitchingCallback switchingCallback = new SwitchingCallback(4);

                // The outer wrapper only adds the error hook. subscribe(ignore, ignore) then
                // discards both the values and the error, so a failed lookup ends quietly.
                Disposable disposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(colourEvents, ignore, switchingCallback,
                        onComplete, Functions.EMPTY_ACTION).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ignore, ignore);
                mainActivity4.disposables.add(disposable);

            }
            // Marks the link as handled and clears the static hasDeepLink flag for every instance.
            // deepLinkIntent itself is kept on this path.
            activity.deepLinkPending = true;
            MainActivity.hasDeepLink = false;
            return;
        }

        // Reached when the network, path, fragment or consent check fails; the intent is
        // discarded, so a later message returns at the null check above.
        activity.deepLinkIntent = null;
    }
}
