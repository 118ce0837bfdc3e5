package com.norsazo.views.fragments.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        LoginManager.getInstance(activity).logout();
    }

    private Fragment openAccount() {
        tap(R.id.navigation_my_account);
        return shown();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        View v = activity.findViewById(id);
        v.performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private Fragment shown() {
        return activity.currentFragment.getCurrentChildFragment();
    }

    private String email() {
        return "u" + System.nanoTime() + "@mail.test";
    }

    private void register(String email) {
        AccountService.getInstance().register("Ann", email, "Secret123!", false).blockingGet();
    }

    private LoginFragment login(String email, String password) {
        LoginFragment login = (LoginFragment) openAccount();
        type(R.id.email_holder, email);
        type(R.id.user_password_holder, password);
        tap(R.id.login_button);
        return login;
    }

    @Test
    public void signUpCreatesTheAccountAndSignsIn() {
        openAccount();
        tap(R.id.sign_up_text);
        assertTrue(shown() instanceof SignUpFragment2);
        String email = email();
        type(R.id.name_input, "Ann Lee");
        type(R.id.email_input, email);
        type(R.id.password_input, "Secret123!");
        tap(R.id.continue_button);
        assertTrue(shown() instanceof TermsConsentFragment);
        assertFalse(activity.findViewById(R.id.create_account_button).isEnabled());
        tap(R.id.terms_check_box);
        tap(R.id.create_account_button);
        assertEquals(email, LoginManager.getInstance(activity).getUser().email);
        DialogFragment success = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login_successful_fragment");
        assertTrue(success.getDialog().isShowing());
    }

    @Test
    public void signInOpensTheProfileAndStoresTheUser() {
        String email = email();
        register(email);
        login(email, "Secret123!");
        assertTrue(shown() instanceof UserProfileFragment);
        assertEquals(email, LoginManager.getInstance(activity).getUser().email);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login_successful_fragment"));
    }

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

    @Test
    public void signInKeepsAtMostThreeUsersOnTheDevice() {
        LoginFragment login = (LoginFragment) openAccount();
        UserRepository store = login.viewModel.userRepository;
        for (int i = 1; i <= 3; i++) {
            User u = new User();
            u.setUserId("old" + i);
            u.setTimeStamp(i);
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

    @Test
    public void signUpContinueShowsTheFieldErrors() {
        openAccount();
        tap(R.id.sign_up_text);
        type(R.id.name_input, "Ann");
        type(R.id.email_input, "ann@");
        type(R.id.password_input, "short");
        tap(R.id.continue_button);
        assertTrue(shown() instanceof SignUpFragment2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_error_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_error_text).getVisibility());
    }

    @Test
    public void forgotPasswordShowsTheResetDialogOrNotFound() {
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
        PasswordResetFragment reset = (PasswordResetFragment) activity.currentFragment.getChildFragmentManager().findFragmentByTag("password_reset_fragment");
        assertTrue(reset.binding.resetRequestText.getText().toString().contains(email));
        reset.binding.signInButton.performClick();
        idle();
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void profileNameIsSavedAndAccountDeleted() {
        String email = email();
        register(email);
        login(email, "Secret123!");
        assertTrue(shown() instanceof UserProfileFragment);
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

    @Test
    public void profileForgotPasswordOpensTheFormWithoutSignUp() {
        String email = email();
        register(email);
        login(email, "Secret123!");
        tap(R.id.forgot_password_text);
        assertTrue(shown() instanceof ForgotPasswordFragment);
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.sign_up_text).getVisibility());
    }

    @Test
    public void offlineAccountShowsAnAlert() {
        shadowOf((ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(openAccount() instanceof LoginFragment);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
