/*
 * Shows a found update as an alert with the version name in the title and the update text as its
 * message; the positive button hands the entity back to the library's proxy.
 */
package com.sellaren.game.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

/**
 * Asks the user to update; a forced update has no cancel button.
 */
public class CustomUpdatePrompter implements IUpdatePrompter {
    private final Context mContext;

    public CustomUpdatePrompter(Context context) {
        mContext = context;
    }

    @Override
    public void showPrompt(final UpdateEntity updateEntity, final IUpdateProxy updateProxy) {
        // The dialog can be dismissed with back or a tap outside only when the update is not
        // forced.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 v" + updateEntity.getVersionName())
                .setMessage(updateEntity.getUpdateContent())
                .setCancelable(!updateEntity.isForce())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The library's proxy downloads this entity's file.
                        updateProxy.startDownload(updateEntity);
                    }
                });
        if (!updateEntity.isForce()) {
            // A null listener just closes the dialog, so cancel leaves the update undownloaded.
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
