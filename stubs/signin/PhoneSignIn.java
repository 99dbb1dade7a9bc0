package signin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for a phone sign-in service, which is not rebuilt here: it shows no screen and sends
 * no code, but hands back at once an account id for the phone number (the same id each time for
 * the same number) and a fresh access code.
 */
public final class PhoneSignIn {
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String accountId;
    public final String accessCode;

    private PhoneSignIn(String accountId, String accessCode) {
        this.accountId = accountId;
        this.accessCode = accessCode;
    }

    public static PhoneSignIn signIn(String phoneNumber) {
        String id = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString();
        return new PhoneSignIn(id, String.format(Locale.ENGLISH, "%06d", RANDOM.nextInt(1000000)));
    }
}
