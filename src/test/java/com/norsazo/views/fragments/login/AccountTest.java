/*
 * Robolectric tests that drive the real MainActivity through its account screens by clicking views
 * by id and then reading fragments, views, dialogs and the LoginManager user. The screens covered
 * are sign-in, sign-up with the consent step, password reset, the profile editor and the
 * favourite-button sign-in prompt. setUp must run first: it resets the view-model factory, makes
 * RxJava io work run synchronously, takes the activity past its first three step buttons and signs
 * out. Every helper idles the main looper after acting, so each assertion sees the screen after
 * all posted work has run. Accounts are created through the AccountService singleton with a fresh
 * email per call, so tests never reuse an address.
 */
package com.norsazo.views.fragments.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.accountservice.AccountService;
import com.norsazo.entity.myidea.User;
import com.norsazo.persistance.repository.UserRepository;
import java.util.List;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.utils.LoginManager;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.userprofile.UserProfileFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

/**
 * Each test builds its own activities, and this.activity is the one that the helpers click and
 * read.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The activity that all helpers act on; favouriteAsksToSignIn replaces it with a deep-linked
     * instance.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the static factory makes the next ViewModelProvider lookup build a factory
        // bound to this test's application instead of one kept from an earlier test.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // A trampoline scheduler runs io-scheduled work on the calling thread, so network calls
        // and blockingGet finish before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A first launch is built and idled but not kept; only the second instance below is stored
        // and driven.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        // These three taps must succeed in order; a missing button gives a NullPointerException
        // inside tap.
        tap(R.id.step_one_next);
        tap(R.id.step_two_next);
        tap(R.id.step_three_done);
        // LoginManager is reached through getInstance, so a user signed in by an earlier test
        // could remain; logging out makes each test start signed out.
        LoginManager.getInstance(activity).logout();
    }

    /**
     * Assumes the account tab exists in the current activity; returns whatever child fragment the
     * tab shows, which is LoginFragment when signed out and online.
     */
    private Fragment openAccount() {
        tap(R.id.navigation_my_account);
        return shown();
    }

    /**
     * Runs every task queued on the main looper, including fragment transactions and posted
     * callbacks, before returning.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws NullPointerException if the id is not in the current view tree, which makes a test
     * fail at the step that expected the view.
     */
    private void tap(int id) {
        View v = activity.findViewById(id);
        v.performClick();
        idle();
    }

    /**
     * The cast assumes the id is an EditText; setText fires the screen's text watchers before the
     * idle.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Reads the child fragment inside the activity's current top-level fragment, which is where
     * the account screens are swapped.
     */
    private Fragment shown() {
        return activity.currentFragment.getCurrentChildFragment();
    }

    /**
     * nanoTime makes each address differ between calls in one run, so register never meets an
     * address that already exists.
     */
    private String email() {
        return "u" + System.nanoTime() + "@mail.test";
    }

    /**
     * blockingGet waits for the service to finish registering, so the account exists before any
     * sign-in is attempted.
     */
    private void register(String email) {
        AccountService.getInstance().register("Ann", email, "Secret123!", false).blockingGet();
    }

    /**
     * The cast fails unless the account tab shows LoginFragment. The fragment captured before the
     * login tap is returned, so callers can read its error views even after a successful sign-in
     * has replaced it.
     */
    private LoginFragment login(String email, String password) {
        LoginFragment login = (LoginFragment) openAccount();
        type(R.id.email_holder, email);
        type(R.id.user_password_holder, password);
        tap(R.id.login_button);
        return login;
    }

    /**
     * Fills the first sign-up form with a valid name, a fresh email and a password that meets
     * every rule, then checks that continue reaches the terms step; returns the email so callers
     * can match the created user.
     */
    private String consentStep() {
        openAccount();
        tap(R.id.sign_up_text);
        assertTrue(shown() instanceof SignUpFragment2);
        String email = email();
        type(R.id.name_input, "Ann Lee");
        type(R.id.email_input, email);
        type(R.id.password_input, "Secret123!");
        tap(R.id.continue_button);
        assertTrue(shown() instanceof TermsConsentFragment);
        return email;
    }

    /**
     * Tries an unknown address first, which must show the not-found text and stay on the form,
     * then the registered one. The reset fragment is found by tag in the account fragment's child
     * manager, and its request text must name the registered email.
     */
    private PasswordResetFragment resetDialog() {
        String email = email();
        register(email);
        openAccount();
        tap(R.id.forgot_password_text);
        assertTrue(shown() instanceof ForgotPasswordFragment);
        type(R.id.email_id_holder, "nobody@mail.test");
        tap(R.id.submit_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_found_text).getVisibility());
        type(R.id.email_id_holder, email);
        tap(R.id.submit_button);
        // The fragment is looked up by tag, not through shown(); if it is absent the cast yields
        // null and the next line throws.
        PasswordResetFragment reset = (PasswordResetFragment) activity.currentFragment.getChildFragmentManager().findFragmentByTag("password_reset_fragment");
        assertTrue(reset.binding.resetRequestText.getText().toString().contains(email));
        return reset;
    }

    /**
     * Registers and signs in a fresh account whose stored name is "Ann", then returns the profile
     * fragment shown after sign-in.
     */
    private UserProfileFragment profile() {
        String email = email();
        register(email);
        login(email, "Secret123!");
        return (UserProfileFragment) shown();
    }

    /**
     * The create button stays disabled until the terms box is ticked; creating the account signs
     * in with the same email and shows the success dialog.
     */
    @Test
    public void signUpCreatesTheAccountAndSignsIn() {
        String email = consentStep();
        assertFalse(activity.findViewById(R.id.create_account_button).isEnabled());
        tap(R.id.terms_check_box);
        tap(R.id.create_account_button);
        assertEquals(email, LoginManager.getInstance(activity).getUser().email);
        DialogFragment success = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login_successful_fragment");
        assertTrue(success.getDialog().isShowing());
    }

    /**
     * Sign-in with a registered account must both show the profile and leave the success dialog
     * fragment added.
     */
    @Test
    public void signInOpensTheProfileAndStoresTheUser() {
        String email = email();
        register(email);
        login(email, "Secret123!");
        assertTrue(shown() instanceof UserProfileFragment);
        assertEquals(email, LoginManager.getInstance(activity).getUser().email);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login_successful_fragment"));
    }

    /**
     * A malformed email shows the email error and a one-character password shows the password
     * error. A wrong but well-formed password leaves no user and keeps the login screen.
     */
    @Test
    public void signInRejectsBadInputAndWrongPassword() {
        String email = email();
        register(email);
        LoginFragment login = login("not-an-email", "Secret123!");
        assertEquals(View.VISIBLE, login.binding.emailErrorView.getVisibility());
        login = login(email, "x");
        assertEquals(View.VISIBLE, login.binding.passwordErrorView.getVisibility());
        login(email, "Wrong1234!");
        assertNull(LoginManager.getInstance(activity).getUser());
        assertTrue(shown() instanceof LoginFragment);
    }

    /**
     * Three users are seeded with timestamps 1, 2 and 3. Signing in adds a fourth, so the store
     * must drop one to stay at three. The new user comes first and "old1", the one with the lowest
     * timestamp, is the one removed.
     */
    @Test
    public void signInKeepsAtMostThreeUsersOnTheDevice() {
        LoginFragment login = (LoginFragment) openAccount();
        UserRepository store = login.viewModel.userRepository;
        for (int i = 1; i <= 3; i++) {
            User u = new User();
            u.setUserId("old" + i);
            u.setTimeStamp(i);
            // The repository is taken from the login fragment's view model, so these rows land in
            // the same store that sign-in writes to.
            store.insertUser(u);
        }
        String email = email();
        register(email);
        type(R.id.email_holder, email);
        type(R.id.user_password_holder, "Secret123!");
        tap(R.id.login_button);
        List<User> users = store.loadUsers();
        assertEquals(3, users.size());
        assertEquals(LoginManager.getInstance(activity).getUser().userId, users.get(0).getUserId());
        assertTrue(users.stream().noneMatch(u -> u.getUserId().equals("old1")));
    }

    /**
     * "ann@" has no domain, and "Haslo2024x" has a capital and ten characters but no special
     * character. Only the special-character icon is hidden, and continue stays on the first form
     * with both field errors visible.
     */
    @Test
    public void signUpContinueShowsTheFieldErrors() {
        openAccount();
        tap(R.id.sign_up_text);
        type(R.id.name_input, "Ann");
        type(R.id.email_input, "ann@");
        type(R.id.password_input, "Haslo2024x");
        assertEquals("At least one capital letter", ((TextView) activity.findViewById(R.id.criteria1_text)).getText().toString());
        assertEquals("At least one special character", ((TextView) activity.findViewById(R.id.criteria2_text)).getText().toString());
        assertEquals("At least 8 characters", ((TextView) activity.findViewById(R.id.criteria3_text)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.special_char_icon).getVisibility());
        tap(R.id.continue_button);
        assertTrue(shown() instanceof SignUpFragment2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_error_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_error_text).getVisibility());
    }

    /**
     * resetDialog covers the not-found and found cases; the dialog's sign-in button must then lead
     * back to the login screen.
     */
    @Test
    public void forgotPasswordShowsTheResetDialogOrNotFound() {
        resetDialog().binding.signInButton.performClick();
        idle();
        assertTrue(shown() instanceof LoginFragment);
    }

    /**
     * While the hook is set, every Completable assembled during the submit tap is replaced by one
     * that fails with SocketTimeoutException. Clearing the hook straight after keeps later
     * Completables unchanged. The form must come back enabled with the progress view gone and a
     * generic alert shown.
     */
    @Test
    public void forgotPasswordTimeoutShowsTheAlertAndFreesTheForm() {
        openAccount();
        tap(R.id.forgot_password_text);
        type(R.id.email_id_holder, email());
        io.reactivex.Completable timeout = io.reactivex.Completable.error(new java.net.SocketTimeoutException());
        RxJavaPlugins.setOnCompletableAssembly(c -> timeout);
        tap(R.id.submit_button);
        RxJavaPlugins.setOnCompletableAssembly(null);
        assertTrue(activity.findViewById(R.id.submit_button).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_view).getVisibility());
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Something went wrong, please try again", shadowOf(alert).getMessage().toString());
    }

    /**
     * After the close button the reset fragment is no longer added to any manager.
     */
    @Test
    public void resetDialogCloseButtonDismissesIt() {
        PasswordResetFragment reset = resetDialog();
        reset.binding.closeButton.performClick();
        idle();
        assertFalse(reset.isAdded());
    }

    /**
     * Covers the whole profile flow in one signed-in session: the label reads Edit, the new name
     * is saved into the stored user, and confirming deletion with the yes button signs the user
     * out.
     */
    @Test
    public void profileNameIsSavedAndAccountDeleted() {
        String email = email();
        register(email);
        login(email, "Secret123!");
        assertTrue(shown() instanceof UserProfileFragment);
        assertEquals("Edit", ((TextView) activity.findViewById(R.id.edit_button)).getText().toString());
        tap(R.id.edit_button);
        type(R.id.name_input, "Bea Lund");
        tap(R.id.save_button);
        assertEquals("Bea Lund", LoginManager.getInstance(activity).getUser().name);
        tap(R.id.delete_account_text);
        tap(R.id.delete_button);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        idle();
        assertNull(LoginManager.getInstance(activity).getUser());
    }

    /**
     * Opening forgot-password from the profile must hide the sign-up link, because a signed-in
     * user has an account.
     */
    @Test
    public void profileForgotPasswordOpensTheFormWithoutSignUp() {
        String email = email();
        register(email);
        login(email, "Secret123!");
        tap(R.id.forgot_password_text);
        assertTrue(shown() instanceof ForgotPasswordFragment);
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.sign_up_text).getVisibility());
    }

    /**
     * A null active network makes the connectivity shadow report offline; the account tab then
     * shows something other than the login screen and raises a dialog.
     */
    @Test
    public void offlineAccountShowsAnAlert() {
        shadowOf((ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(openAccount() instanceof LoginFragment);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The spans are read in text order: the first must open the terms page and the second the
     * privacy page. getNextStartedActivity consumes one started intent per call, so the two checks
     * must stay in this order. onClick is given no view.
     */
    @Test
    public void consentLinksOpenTermsAndPrivacyPages() {
        consentStep();
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.terms_text)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(null);
        assertEquals("https://www.example.com/terms", shadowOf(activity).getNextStartedActivity().getDataString());
        links[1].onClick(null);
        assertEquals("https://www.example.com/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Collapsed text is limited to 2 lines and expanded text to 50. The button label flips between
     * the fragment's own show-less and show-more strings on each tap.
     */
    @Test
    public void showMoreTogglesTheConsentText() {
        consentStep();
        TermsConsentFragment consent = (TermsConsentFragment) shown();
        assertEquals(2, consent.binding.termsText.getMaxLines());
        tap(R.id.show_more_button);
        assertEquals(consent.showLessText, consent.binding.showMoreButton.getText().toString());
        assertEquals(50, consent.binding.termsText.getMaxLines());
        tap(R.id.show_more_button);
        assertEquals(consent.showMoreText, consent.binding.showMoreButton.getText().toString());
        assertEquals(2, consent.binding.termsText.getMaxLines());
    }

    /**
     * Ticking the subscribe box must set the flag on the consent view model that registration
     * reads.
     */
    @Test
    public void newsletterTickIsKeptForTheRegistration() {
        consentStep();
        tap(R.id.subscribe_check_box);
        assertTrue(((TermsConsentFragment) shown()).viewModel.newsletterOptIn);
    }

    /**
     * The link works from both sign-up steps. After the second pass the account child manager
     * holds exactly 2 back-stack entries.
     */
    @Test
    public void alreadyHaveAnAccountLeadsToSignIn() {
        openAccount();
        tap(R.id.sign_up_text);
        tap(R.id.already_account_text);
        assertTrue(shown() instanceof LoginFragment);
        consentStep();
        tap(R.id.already_account_text);
        assertTrue(shown() instanceof LoginFragment);
        assertEquals(2, activity.currentFragment.getChildFragmentManager().getBackStackEntryCount());
    }

    /**
     * Going offline only after the login screen is shown checks that the sign-up tap itself is
     * refused: the same fragment instance stays and a dialog is shown.
     */
    @Test
    public void signUpLinkNeedsTheNetwork() {
        LoginFragment login = (LoginFragment) openAccount();
        shadowOf((ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.binding.signUpText.performClick();
        idle();
        assertSame(login, shown());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Consent is saved before the new activity is built so that this instance reads it at
     * start-up. The activity is replaced by one opened through a colours deep link, and the
     * favourite tap there must show the sign-in dialog with the expected message.
     */
    private LoginDialogFragment favouriteAsksToSignIn(String consent, String message) {
        new OTPublishersHeadlessSDK(activity).saveConsent(consent);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/colours?color_uid=u101"))).setup().get();
        idle();
        tap(R.id.favourite_button);
        LoginDialogFragment dialog = (LoginDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login_dialog");
        assertEquals(message, dialog.binding.messageText.getText().toString());
        return dialog;
    }

    /**
     * With all consent given the dialog has no message text, and its sign-in button removes it and
     * opens the login screen.
     */
    @Test
    public void loginDialogSignInOpensTheAccount() {
        LoginDialogFragment dialog = favouriteAsksToSignIn("Allow All", "");
        dialog.binding.signInButton.performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertTrue(shown() instanceof LoginFragment);
    }

    /**
     * With consent rejected, closing the dialog shows the cookie message as an alert. The first
     * alert is dismissed, then consent is allowed and the network dropped, so the same button now
     * explains that going online is needed, both in the dialog and in the alert after close.
     */
    @Test
    public void loginDialogCloseShowsWhyItIsNeeded() {
        LoginDialogFragment dialog = favouriteAsksToSignIn("Reject All", "Allow functional cookies to sign in.");
        dialog.binding.closeButton.performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertEquals("Allow functional cookies to sign in.", alertText());
        ShadowDialog.getLatestDialog().dismiss();
        new OTPublishersHeadlessSDK(activity).saveConsent("Allow All");
        shadowOf((ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.favourite_button);
        dialog = (LoginDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login_dialog");
        assertEquals("Please go online to add this", dialog.binding.messageText.getText().toString());
        dialog.binding.closeButton.performClick();
        idle();
        assertEquals("Please go online to add this", alertText());
    }

    /**
     * Expects the latest dialog to be showing and reads the platform message view that AlertDialog
     * fills.
     */
    private String alertText() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Without the camera permission the first tap only requests it, with request code 101, and the
     * photo dialog stays hidden. After the permission is granted the same tap opens the dialog.
     */
    @Test
    public void profilePhotoAsksForTheCameraThenOffersThePhotoDialog() {
        UserProfileFragment profile = profile();
        tap(R.id.edit_image_button);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(profile.getDialog().isShowing());
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(R.id.edit_image_button);
        assertTrue(profile.getDialog().isShowing());
    }

    /**
     * Cancel closes the dialog without starting anything. Choose closes it and starts a
     * GET_CONTENT intent for a result.
     */
    @Test
    public void photoDialogChoosesFromTheGalleryOrCancels() {
        UserProfileFragment profile = profile();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(R.id.edit_image_button);
        profile.getDialog().findViewById(R.id.cancel_photo_button).performClick();
        assertFalse(profile.getDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(R.id.edit_image_button);
        profile.getDialog().findViewById(R.id.choose_photo_button).performClick();
        assertFalse(profile.getDialog().isShowing());
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoIsSavedAndShownFullScreen() {
        // The returned intent gives back a content uri whose stream is a 4 by 4 PNG. Leaving and
        // reopening the account tab rebuilds the profile, so a width of 4 shows the photo was kept
        // and decoded. Tapping it opens a full-screen dialog with a cancel button.
        UserProfileFragment profile = profile();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(R.id.edit_image_button);
        profile.getDialog().findViewById(R.id.choose_photo_button).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/photo1");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent picked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picked, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        activity.onBackPressed();
        openAccount();
        ImageView photo = activity.findViewById(R.id.profile_image_view);
        assertEquals(4, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        tap(R.id.profile_image_view);
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(full.findViewById(R.id.cancel_button));
    }

    /**
     * Back while editing asks first. The negative button keeps edit mode. On the second back, the
     * positive button leaves edit mode and restores the saved name "Ann" while staying on the same
     * profile fragment.
     */
    @Test
    public void backWithAnEditedNameAsksToLeaveWithoutSaving() {
        UserProfileFragment profile = profile();
        tap(R.id.edit_button);
        type(R.id.name_input, "Changed");
        activity.onBackPressed();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_negative).performClick();
        assertFalse(ask.isShowing());
        assertTrue(profile.isEditing());
        activity.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertFalse(profile.isEditing());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.name_input)).getText().toString());
        assertSame(profile, shown());
    }
}
