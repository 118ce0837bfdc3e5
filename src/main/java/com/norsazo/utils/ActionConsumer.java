/*
 * Routes one RxJava Consumer class to seven different callbacks. The int given at construction
 * picks a branch in accept. Owner is cast to the object that branch updates, and arg supplies a
 * value fixed when the consumer was built, such as an event name, idea name or product id. accept
 * combines the emitted item with that value. Each branch casts owner, arg and the item to the
 * types it expects, so a kind that does not match them fails with ClassCastException when an item
 * arrives.
 */
package com.norsazo.utils;

import android.content.Context;
import android.view.View;

import com.norsazo.entity.feedback.ActiveCampaign;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.entity.myidea.User;
import com.norsazo.framework.base.InfoDialog;
import com.norsazo.model.profile.ProfileRegistrationData;
import com.norsazo.viewmodels.fragmentviewmodel.UserAction;
import com.norsazo.views.fragments.colours.TrendCollectionFragment;
import com.norsazo.views.fragments.login.LoginCallback;
import com.norsazo.views.fragments.myideas.IdeaNameDialogFragment;
import com.norsazo.views.fragments.myideas.MyIdeasFragment;
import com.norsazo.views.fragments.products.ProductDetailFragment;

import java.util.Iterator;
import java.util.List;

import app.localization.Localizer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

// Shared consumer that also carries an argument; kind selects the caller's callback.
public final class ActionConsumer implements Consumer {
    /**
     * Values 0 to 5 pick explicit branches, and any other value runs the default product branch.
     */
    public final int kind;
    /**
     * Its required type depends on kind, for example UsabillaUtils for 0 and MyIdeasFragment for 3
     * and 4.
     */
    public final Object owner;
    /**
     * Also cast per kind, such as the event name String for 0 or ProfileRegistrationData for 2.
     */
    public final Object arg;

    public ActionConsumer(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                UsabillaUtils usabillaUtils = (UsabillaUtils) this.owner;
                String eventName = (String) this.arg;
                List list = (List) obj;
                // A null or empty campaign list sends no event and leaves eventSent unchanged.
                if (list != null && list.size() > 0) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ActiveCampaign activeCampaign = (ActiveCampaign) it.next();
                        // Matching ignores case and stops at the first hit, so with campaigns for
                        // "Checkout" and "checkout" only the earlier one's form is sent; null
                        // entries are skipped.
                        if (activeCampaign != null && activeCampaign.getEventName().equalsIgnoreCase(eventName)) {
                            usabillaUtils.usabilla.sendEvent(usabillaUtils.context.getApplicationContext(), activeCampaign.getFormName());
                            usabillaUtils.eventSent = true;
                            break;
                        }
                    }
                    return;
                }
                return;
            case 1:
                TrendCollectionFragment trendFragment = (TrendCollectionFragment) this.owner;
                String savedIdeaName = (String) this.arg;
                trendFragment.onColoursSaved(savedIdeaName);
                return;
            case 2:
                LoginCallback loginCallback = (LoginCallback) this.owner;
                ProfileRegistrationData profileRegistrationData = (ProfileRegistrationData) this.arg;
                List<User> users = (List) obj;
                User user = new User();
                user.setUserId(profileRegistrationData.userId);
                user.setTimeStamp(io.grpc.Clock.now());
                // Exactly three stored users without this id sends the entry at index 2 to a
                // separate task before the new user is stored. For example, size 3 without id 42
                // runs both tasks, while size 2, or size 3 already holding 42, runs only the new
                // user's task.
                if (users.size() != 3 || UserListUtils.containsUser(user.getUserId(), users)) {
                    // The subscription is not stored, so nothing here can cancel it later.
                    new io.reactivex.internal.operators.completable.CompletableFromRunnable(new UserAction(1, loginCallback.fragment.viewModel, user)).subscribeOn(Schedulers.io()).subscribe();
                } else {
                    User lastUser = users.get(2);
                    // The two tasks are subscribed separately on the io scheduler, so this code
                    // does not make the first finish before the second starts.
                    new io.reactivex.internal.operators.completable.CompletableFromRunnable(new androidx.room.t(1, loginCallback.fragment.viewModel, lastUser)).subscribeOn(Schedulers.io()).subscribe();
                    new io.reactivex.internal.operators.completable.CompletableFromRunnable(new UserAction(1, loginCallback.fragment.viewModel, user)).subscribeOn(Schedulers.io()).subscribe();
                }
                // The bar is hidden as soon as the tasks are scheduled, not when they complete.
                loginCallback.fragment.binding.progressBar.setVisibility(View.GONE);
                return;
            case 3:
                MyIdeasFragment ideasFragment = (MyIdeasFragment) this.owner;
                String ideaName = (String) this.arg;
                List colourList = (List) obj;
                ideasFragment.showColours(ideaName, colourList);
                return;
            case 4:
                MyIdeasFragment savedIdeasFragment = (MyIdeasFragment) this.owner;
                MyIdeaName myIdeaName = (MyIdeaName) this.arg;
                Boolean bool = (Boolean) obj;
                Context context = savedIdeasFragment.getContext();
                StringBuilder sb = new StringBuilder();
                sb.append(Localizer.getString(savedIdeasFragment.getContext(), "workspace_projects_colour_Save"));
                sb.append(" '");
                sb.append(myIdeaName.getIdeaName());
                sb.append("'");
                // The text is the localized save string, then the idea name in single quotes, e.g.
                // Kitchen becomes <text> 'Kitchen'. It is shown for both true and false.
                InfoDialog infoDialog = new InfoDialog(context, sb.toString());
                infoDialog.show();
                // Only a true result records the name as the fragment's current idea.
                if (bool.booleanValue()) {
                    savedIdeasFragment.ideaName = myIdeaName.getIdeaName();
                    return;
                }
                return;
            case 5:
                IdeaNameDialogFragment nameDialogFragment = (IdeaNameDialogFragment) this.owner;
                String newIdeaName = (String) this.arg;
                Boolean exists = (Boolean) obj;
                // True keeps the dialog open, shows an error with the quoted name between two
                // localized strings and relabels the button. False copies the typed text into the
                // header title and dismisses the dialog.
                if (exists.booleanValue()) {
                    nameDialogFragment.errorText.setVisibility(View.VISIBLE);
                    nameDialogFragment.errorText.setText(Localizer.getString(nameDialogFragment.getActivity(), "workspace_idea_exists") + "'" + newIdeaName + "'. " + Localizer.getString(nameDialogFragment.getActivity(), "workspace_idea_editName"));
                    nameDialogFragment.continueButton.setText(Localizer.getString(nameDialogFragment.getActivity(), "workspace_projects_new_continue"));
                } else {
                    nameDialogFragment.headerBinding.titleText.setText(nameDialogFragment.nameInput.getText().toString());
                    nameDialogFragment.dialog.dismiss();
                    AnalyticsHelper.getInstance().onDialogDismissed(nameDialogFragment.dialog);
                }
                return;
            default:
                ProductDetailFragment productFragment = (ProductDetailFragment) this.owner;
                String productId = (String) this.arg;
                String ideaId = (String) obj;
                // A null or empty id leaves ideaId as it was; a non-numeric id makes parseInt
                // throw NumberFormatException inside accept.
                if (ideaId != null) {
                    if (!ideaId.isEmpty()) {
                        productFragment.ideaId = Integer.parseInt(ideaId);
                    }
                }
                // The product loads on the io scheduler and is delivered on the main thread.
                // FragmentResultConsumer with kind 6 gets each emission, and errors and completion
                // get no-op handlers.
                Disposable disposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(
                        productFragment.viewModel.loadById(productId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                        new FragmentResultConsumer(productFragment, 6), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                // Adding the Disposable to the fragment's container means it is disposed together
                // with the fragment's other subscriptions.
                productFragment.disposables.add(disposable);
                return;
        }
    }
}
