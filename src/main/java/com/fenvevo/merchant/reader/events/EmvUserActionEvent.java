/*
 * Describes a user action in an EMV flow. The constructor fixes which action it is, and chained
 * setters that return this attach the directive, params and progress dialog afterwards. Each of
 * those three fields stays null unless its setter is called.
 */
package com.fenvevo.merchant.reader.events;

import android.app.Dialog;

import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;

public class EmvUserActionEvent {

    public enum UserAction {
        CANCEL,
        SELECTION,
        SIGNATURE
    }

    private Directive mDirective;
    private Params mParams;
    private UserAction mUserAction;
    private Dialog mProgressDialog;

    public EmvUserActionEvent(UserAction userAction) {
        mUserAction = userAction;
    }

    public Directive getDirective() {
        return mDirective;
    }

    public Params getParams() {
        return mParams;
    }

    public Dialog getProgressDialog() {
        return mProgressDialog;
    }

    public UserAction getUserAction() {
        return mUserAction;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * EmvUserActionEvent(UserAction.SELECTION).setDirective(d).setParams(p).
     */
    public EmvUserActionEvent setDirective(Directive directive) {
        mDirective = directive;
        return this;
    }

    public EmvUserActionEvent setParams(Params params) {
        mParams = params;
        return this;
    }

    public EmvUserActionEvent setProgressDialog(Dialog progressDialog) {
        mProgressDialog = progressDialog;
        return this;
    }

}
