/*
 * Dismisses a dialog by cancelling it when one of its buttons is clicked.
 */
package com.example.bazis_augmented_reality;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

        dialog.cancel();
    }
}
