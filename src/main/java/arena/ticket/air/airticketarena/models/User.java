/*
 * Gson fills every field from the snake_case keys named in the annotations. There are no setters,
 * so a profile changes only when a new reply is parsed. A missing key leaves a String null, gender
 * 0 and the flags false.
 */
package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile; the names follow the register and update forms.
 */
public class User {
    /**
     * The Java name differs from the key: name holds first_name and surname holds last_name.
     */
    @Expose
    @SerializedName(value = "first_name")
    private String name;
    @Expose
    @SerializedName(value = "last_name")
    private String surname;
    @Expose
    @SerializedName(value = "nickname")
    private String nickname;
    @Expose
    @SerializedName(value = "email")
    private String email;
    /**
     * yyyy-MM-dd.
     */
    @Expose
    @SerializedName(value = "date_of_birth")
    private String dateOfBirth;
    /**
     * 1 or 2, as the gender radio buttons give it.
     */
    @Expose
    @SerializedName(value = "gender_id")
    private int gender;
    /**
     * False whenever the reply leaves the key out.
     */
    @Expose
    @SerializedName(value = "is_phone_verified")
    private boolean isPhoneVerified;
    @Expose
    @SerializedName(value = "is_card_set")
    private boolean isCardSet;

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public int getGender() {
        return gender;
    }

    public boolean getIsPhoneVerified() {
        return isPhoneVerified;
    }

    public boolean getIsCardSet() {
        return isCardSet;
    }
}
