package com.game.foxzin.utils;

import android.content.Context;
import android.widget.Toast;

public class CToast {
    /**
     * Shows msg in a short toast.
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
