/*
 * Drives the register form through the activity and checks where each submission ends. A fresh
 * e-mail lands on the login screen, and the bid flag is carried over when registration began from
 * a bid's login. The seed account's e-mail keeps the form open and shows the error. fillForm and
 * pickDateOfBirth fill every field the way a user would, and tinted reads the register button's
 * tint so the validation can be followed as single fields change.
 */
package arena.ticket.air.airticketarena.views.authenticate.register;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import apistub.ApiServer;
import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.StandInHttp;
import arena.ticket.air.airticketarena.views.authenticate.login.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Register: the form sends POST register and leads to the login screen; a taken e-mail shows the
 * error; the button tint follows RegisterViewModel.validateData.
 */
public class RegisterTest extends AppTestCase {

    @Test
    public void registersAndOpensTheLoginScreen() {
        openDrawerItem(R.id.nav_register);
        // System.nanoTime makes each run's e-mail new, so the server never treats it as taken.
        fillForm("reg" + System.nanoTime() + "@example.com");
        click(R.id.button_register);

        waitFor("the login screen", () -> screen() instanceof LoginFragment);
        assertTrue(toastShown(activity.getString(R.string.email_sent)));
        // Null arguments mean no isFromBid flag reached this login screen.
        assertNull(screen().getArguments());
    }

    @Test
    public void registrationStartedFromABidLeadsToTheLoginForTheBid() {
        // A login opened with isFromBid true stands for the one a bid leads to; its sign-up link
        // must pass the flag on through registration.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromBid", true);
        Fragment login = new LoginFragment();
        login.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_dashboard, login).commit();
        idle();
        click(R.id.text_view_sign_up);
        fillForm("bid" + System.nanoTime() + "@example.com");
        click(R.id.button_register);

        // Comparing against login waits for a new LoginFragment rather than the one opened above,
        // which is on screen at first.
        waitFor("the login screen", () -> screen() instanceof LoginFragment && screen() != login);
        assertTrue(screen().getArguments().getBoolean("isFromBid"));
    }

    @Test
    public void turningThePhoneWhileRegisteringStillRegisters() throws Exception {
        openDrawerItem(R.id.nav_register);
        String email = "turn" + System.nanoTime() + "@example.com";
        fillForm(email);
        // The click runs inside rotateBeforeTheAnswer, so the activity turns while the register
        // call is in flight; finishCalls then lets it complete.
        rotateBeforeTheAnswer(() -> view(R.id.button_register).performClick());
        finishCalls();

        // A token for the e-mail shows the account was created on the server despite the turn.
        assertNotNull(StandInHttp.token(email));
    }

    @Test
    public void takenEmailShowsTheError() {
        openDrawerItem(R.id.nav_register);
        // The seed account's e-mail is already registered, so the server refuses it.
        fillForm(ApiServer.SEED_EMAIL);
        click(R.id.button_register);

        String error = activity.getString(R.string.registration_failed);
        waitFor("the error", () -> error.contentEquals(((TextView) view(R.id.text_view_register_error)).getText()));
        assertTrue(screen() instanceof RegisterFragment);
    }

    @Test
    public void buttonTintNeedsMatchingPasswordsTermsAndGender() {
        openDrawerItem(R.id.nav_register);
        type(R.id.edit_text_register_name, "Reg");
        type(R.id.edit_text_register_surname, "Ister");
        type(R.id.edit_text_register_email, "tint@example.com");
        type(R.id.edit_text_register_nickname, "reg");
        type(R.id.edit_text_register_password, "pass1234");
        type(R.id.edit_text_repeat_register_password, "pass1234");
        pickDateOfBirth();
        ((CheckBox) view(R.id.check_box_conditions)).setChecked(true);
        // Every field is valid but no gender is chosen yet, so the button keeps its plain tint.
        assertFalse(tinted());

        ((RadioButton) view(R.id.radio_button_female)).setChecked(true);
        assertTrue(tinted());

        // A repeat password one character longer breaks the match; restoring it and then unticking
        // the terms shows the terms alone also clear the tint.
        type(R.id.edit_text_repeat_register_password, "pass12345");
        assertFalse(tinted());
        type(R.id.edit_text_repeat_register_password, "pass1234");
        ((CheckBox) view(R.id.check_box_conditions)).setChecked(false);
        assertFalse(tinted());
    }

    private boolean tinted() {
        // The tint counts as on only when its default colour equals floating_colors.
        return view(R.id.button_register).getBackgroundTintList().getDefaultColor()
                == activity.getResources().getColor(R.color.floating_colors);
    }

    private void fillForm(String email) {
        type(R.id.edit_text_register_name, "Reg");
        type(R.id.edit_text_register_surname, "Ister");
        type(R.id.edit_text_register_email, email);
        type(R.id.edit_text_register_nickname, "reg");
        type(R.id.edit_text_register_password, StandInHttp.PASSWORD);
        type(R.id.edit_text_repeat_register_password, StandInHttp.PASSWORD);
        pickDateOfBirth();
        ((RadioButton) view(R.id.radio_button_male)).setChecked(true);
        ((CheckBox) view(R.id.check_box_conditions)).setChecked(true);
    }

    private void pickDateOfBirth() {
        click(R.id.button_register_date_of_birth);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 3 picks the fourth month.
        dialog.updateDate(1990, 3, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the dialog's callback write the date into the form before the next step.
        idle();
    }
}
