/*
 * Keeps the registration form's values between the screen and validation, along with the injected
 * user service that the screen reaches through getUserService. The main component calls inject to
 * fill userService, and until then the getter returns null. The screen passes each input through
 * its setter and then asks validateData whether the whole form may be sent.
 */
package arena.ticket.air.airticketarena.views.authenticate.register;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.services.users.UserService;

import javax.inject.Inject;

/**
 * Holds the registration form. Gender follows the radio group's index-plus-one values, 1 or 2.
 */
public class RegisterViewModel extends ViewModel implements MainComponent.Injectable {

    /**
     * Set only through inject. The field is package-private so that the component's injector can
     * assign it directly.
     */
    @Inject
    UserService userService;

    private String email;
    private String password;
    private String confirmPassword;
    private String name;
    private String surname;
    private String nickname;
    private String dateOfBirth;
    /**
     * Stays 0 until setGender is called, and validateData rejects 0, so a form whose gender was
     * never chosen stays invalid.
     */
    private int gender;
    /**
     * False by default, so validateData fails until the screen reports that the box is ticked.
     */
    private boolean isChecked;

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }

    public UserService getUserService() {
        return userService;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Every field is needed, the two passwords must match, a gender must be chosen and the terms
     * accepted.
     */
    public boolean validateData() {
        // Only these seven strings go through the blank test; gender and the checkbox are checked
        // separately below.
        String[] registerData = {email, password, confirmPassword, name, surname, nickname, dateOfBirth};
        // notEmpty runs first and fails on any null or blank entry, so password is non-null by the
        // time equals runs. For example, password "abc" with confirmation "abd" passes notEmpty
        // but fails equals, and gender 3 fails the inclusive 1-to-2 range.
        return HelperFunctions.notEmpty(registerData)
                && password.equals(confirmPassword)
                && HelperFunctions.checkIfInRange(gender, 1, 2)
                && isChecked;
    }
}
