// Stand-in for the remote account (sign-in) service behind login, sign-up, password reset,
// profile update and account deletion. Accounts registered through the app are kept in memory for
// the process; sign-in succeeds only for a registered e-mail with its password. Failures come as
// retrofit2.HttpException with the status code (401 wrong credentials, 404 unknown e-mail or user,
// 409 e-mail already registered), as the service's HTTP client would report them.
package app.accountservice;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Completable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public final class AccountService {
    /** One registered account. */
    public static final class Account {
        public final String userId;
        public String name;
        public final String email;
        public String password;
        public String accessToken;
        public boolean newsletter;

        Account(String userId, String name, String email, String password) {
            this.userId = userId;
            this.name = name;
            this.email = email;
            this.password = password;
        }
    }

    private static final AccountService INSTANCE = new AccountService();
    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();

    public static AccountService getInstance() {
        return INSTANCE;
    }

    private static HttpException error(int code) {
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    public Single<Account> register(String name, String email, String password, boolean newsletter) {
        return Single.fromCallable(() -> {
            synchronized (accountsByEmail) {
                if (accountsByEmail.containsKey(key(email))) {
                    throw error(409);
                }
                Account account = new Account(UUID.randomUUID().toString(), name, email.trim(), password);
                account.newsletter = newsletter;
                account.accessToken = UUID.randomUUID().toString();
                accountsByEmail.put(key(email), account);
                return account;
            }
        });
    }

    public Single<Account> signIn(String email, String password) {
        return Single.fromCallable(() -> {
            synchronized (accountsByEmail) {
                Account account = accountsByEmail.get(key(email));
                if (account == null || password == null || !password.equals(account.password)) {
                    throw error(401);
                }
                account.accessToken = UUID.randomUUID().toString();
                return account;
            }
        });
    }

    public Completable requestPasswordReset(String email) {
        return Completable.fromAction(() -> {
            synchronized (accountsByEmail) {
                if (!accountsByEmail.containsKey(key(email))) {
                    throw error(404);
                }
            }
        });
    }

    private Account byId(String userId, String accessToken) {
        for (Account account : accountsByEmail.values()) {
            if (account.userId.equals(userId)) {
                if (account.accessToken == null || !account.accessToken.equals(accessToken)) {
                    throw error(401);
                }
                return account;
            }
        }
        throw error(404);
    }

    public Single<Account> updateProfile(String userId, String accessToken, String name) {
        return Single.fromCallable(() -> {
            synchronized (accountsByEmail) {
                Account account = byId(userId, accessToken);
                account.name = name;
                return account;
            }
        });
    }

    public Single<Boolean> deleteAccount(String userId, String accessToken) {
        return Single.fromCallable(() -> {
            synchronized (accountsByEmail) {
                Account account = byId(userId, accessToken);
                accountsByEmail.remove(key(account.email));
                return Boolean.TRUE;
            }
        });
    }
}
