/*
 * Carries the fellow form's values between the screen and validation, plus the injected fellow
 * service the screen uses to send them. inject must run before getFellowService returns anything
 * but null. validateData decides whether the form may be sent.
 */
package arena.ticket.air.airticketarena.views.fellowship.aoe;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.services.fellowship.FellowService;

import javax.inject.Inject;

/**
 * Holds the fellow form, for a new fellow or one being edited. Gender is 1 or 2.
 */
public class AddFellowViewModel extends ViewModel implements MainComponent.Injectable {

    @Inject
    FellowService fellowService;

    private String name;
    private String surname;
    private String nickname;
    private String email;
    private String dateOfBirth;
    /**
     * 0 until set, which fails the range check in validateData.
     */
    private int gender;

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }

    public FellowService getFellowService() {
        return fellowService;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    /**
     * All five strings must be non-null and not blank, and gender must fall between 1 and 2
     * inclusive. For example, a form with every text filled but gender left at 0 returns false,
     * and the same form with gender 2 returns true.
     */
    public boolean validateData() {
        String[] fellowData = {name, surname, nickname, email, dateOfBirth};
        return HelperFunctions.notEmpty(fellowData) && HelperFunctions.checkIfInRange(gender, 1, 2);
    }
}
