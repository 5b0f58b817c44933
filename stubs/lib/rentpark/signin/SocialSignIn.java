// Stand-in for the Google and Facebook sign-in services: a plain dialog where the user gives the account (name and email) the service would hand back.
package rentpark.signin;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SocialSignIn {

    public interface Listener {
        /** id is the service's own id of the account; here it follows from the email. */
        void onSignedIn(String id, String name, String email);
    }

    private SocialSignIn() {
    }

    /** Asks for the account to sign in with at service ("google" or "facebook"); OK hands it to the listener. */
    public static void signIn(Context context, String service, Listener listener) {
        EditText name = new EditText(context);
        name.setId(android.R.id.text1);
        name.setHint("Name");
        EditText email = new EditText(context);
        email.setId(android.R.id.text2);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(48, 16, 48, 0);
        form.addView(name);
        form.addView(email);
        new AlertDialog.Builder(context)
                .setTitle("Sign in with " + Character.toUpperCase(service.charAt(0)) + service.substring(1))
                .setView(form)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String address = email.getText().toString().trim();
                    // Nothing is checked: blank fields still reach the listener, while the real
                    // services hand back only an account they have signed in.
                    listener.onSignedIn(service + ":" + address.toLowerCase(), name.getText().toString().trim(), address);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
