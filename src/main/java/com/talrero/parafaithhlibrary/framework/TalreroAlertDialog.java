/*
 * Builds an alert dialog with a title, an optional message and an OK button; callers still call
 * show on it.
 */
package com.talrero.parafaithhlibrary.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;

public class TalreroAlertDialog extends AlertDialog.Builder {

    public TalreroAlertDialog(Context context, String Title, String message)
    {
        super(context);

        setTitle(Title);
        // A null or empty message is not set, so the dialog shows only its title. The null
        // listener lets OK simply dismiss the dialog.
        if(message != null && message.compareTo("") != 0)
            setMessage(message);
        setPositiveButton("OK", null);
    }

    public TalreroAlertDialog(Context context, String Title, Spannable message)
    {
        super(context);

        setTitle(Title);
        if(message != null && message.toString().compareTo("") != 0)
            setMessage(message);
        setPositiveButton("OK", null);
    }
}
