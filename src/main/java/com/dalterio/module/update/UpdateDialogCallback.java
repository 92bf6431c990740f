package com.dalterio.module.update;

/**
 * UpdateDialog's dismiss callback under its top-level name: init goes on when the dialog closes.
 */
public interface UpdateDialogCallback extends UpdateDialog.UpdateDialogCallback {
}
