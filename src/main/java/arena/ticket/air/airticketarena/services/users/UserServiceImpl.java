/*
 * Implements UserService by forwarding every call unchanged to another UserService, held in a
 * field that the constructor sets and member injection may overwrite. Each method returns the
 * delegate's Call without executing it, so a request runs only when the caller enqueues or
 * executes it.
 */
package arena.ticket.air.airticketarena.services.users;

import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.models.LoggedUser;
import arena.ticket.air.airticketarena.models.User;

import javax.inject.Inject;

import retrofit2.Call;

public class UserServiceImpl implements UserService {

    @Inject
    UserService userService;

    /**
     * The argument is not checked; a null delegate shows up as a NullPointerException on the first
     * method call.
     */
    public UserServiceImpl(UserService userService) {
        this.userService = userService;
    }

    @Override
    public Call<ApiHelper<User>> getUser() {
        return userService.getUser();
    }

    @Override
    public Call<LoggedUser> login(String email, String password) {
        return userService.login(email, password);
    }

    @Override
    public Call<ApiHelper<User>> addPhone(int countryCode, String phone) {
        return userService.addPhone(countryCode, phone);
    }

    @Override
    public Call<ApiHelper<User>> register(String email, String password, String passwordConfirmation,
                                          String name, String surname, String nickname,
                                          String dob, int gender) {
        // Arguments pass through in the interface's order; swapping name and surname here would
        // send them under each other's form fields.
        return userService.register(email, password, passwordConfirmation,
                name, surname, nickname, dob, gender);
    }

    @Override
    public Call<User> updateUser(String email, String name, String surname,
                                 String nickname, String dob, int gender) {
        // Returns Call<User>, not the ApiHelper wrapper used by getUser, so callers read the
        // response differently.
        return userService.updateUser(email, name, surname, nickname, dob, gender);
    }

    @Override
    public Call<String> refreshUserToken() {
        // Yields the raw String body from refresh-token, unlike the User-typed TokenService call
        // on the same path.
        return userService.refreshUserToken();
    }

    @Override
    public Call<ApiHelper<User>> sendMobileToken() {
        return userService.sendMobileToken();
    }

    @Override
    public Call<ApiHelper<User>> verifyToken(String token) {
        return userService.verifyToken(token);
    }

    @Override
    public Call<ApiHelper<User>> saveCard(String token) {
        return userService.saveCard(token);
    }

    @Override
    public Call<ApiHelper<User>> uploadProfileImage(String file, String fileName) {
        // The file content travels as a form-field String, as the interface declares.
        return userService.uploadProfileImage(file, fileName);
    }
}
