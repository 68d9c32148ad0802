package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fellow traveller of the signed-in user. id stays 0 until the API gives one or setId is called.
 */
public class Fellow {

    public Fellow(String name, String surname, String nickname, String email, int gender, String dateOfBirth) {
        this.name = name;
        this.surname = surname;
        this.nickname = nickname;
        this.email = email;
        this.gender = gender;
        this.dateOfBirth = dateOfBirth;
    }

    @Expose
    @SerializedName(value = "id")
    private int id;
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
     * 1 or 2, as the gender radio buttons give it.
     */
    @Expose
    @SerializedName(value = "gender_id")
    private int gender;
    /**
     * yyyy-MM-dd from the API; the app itself sends it unpadded, e.g. "1990-3-5".
     */
    @Expose
    @SerializedName(value = "date_of_birth")
    private String dateOfBirth;

    /**
     * Set by the list that shows the fellow and kept off the wire, like checked.
     */
    private transient int age;

    private transient boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The keys AddFellowFragment reads back, which differ from the Gson names.
     */
    public String toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("surname", surname);
            jsonObject.put("nickname", nickname);
            jsonObject.put("email", email);
            jsonObject.put("date_of_birth", dateOfBirth);
            jsonObject.put("gender", gender);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
