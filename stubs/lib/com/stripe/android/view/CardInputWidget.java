// Stand-in for Stripe's CardInputWidget (a billing service these machines can't reach): a plain card form.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number, MM/YY and CVC fields. getCard() gives null unless the number passes the Luhn check, the
 * expiry month has not ended and the CVC has 3 or 4 digits.
 */
public class CardInputWidget extends LinearLayout {

    private static final Pattern EXPIRY = Pattern.compile("(\\d{1,2})/(\\d{2})");

    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = field("Card number", InputType.TYPE_CLASS_NUMBER, 2);
        expiry = field("MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 1);
        cvc = field("CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 1);
    }

    private EditText field(String hint, int inputType, float weight) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public Card getCard() {
        String digits = number.getText().toString().replace(" ", "");
        String code = cvc.getText().toString().trim();
        Matcher date = EXPIRY.matcher(expiry.getText().toString().trim());
        // Any Luhn-valid number of 12 to 19 digits and any 3- or 4-digit CVC pass here, whereas
        // Stripe's widget also checks the number length and CVC size against the card brand.
        if (!digits.matches("\\d{12,19}") || !passesLuhn(digits) || !code.matches("\\d{3,4}") || !date.matches())
            return null;
        int month = Integer.parseInt(date.group(1));
        int year = 2000 + Integer.parseInt(date.group(2));
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year * 12 + month < thisMonth)
            return null;
        return new Card(digits, month, year, code);
    }

    /** From the right, every second digit is doubled (less 9 above 9); the sum must end in 0. */
    private static boolean passesLuhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9)
                    d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
