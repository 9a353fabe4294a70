/*
 * Base for screens that put their logic in a presenter: onCreate builds it with createPresenter
 * and attaches this screen as its view, and onDestroy detaches it before the parent's clean-up.
 * The public show methods are what a presenter uses to reach the user, and they reuse the parent's
 * spinner and dialogs. The class has the same simple name as its parent in the activity package,
 * so code that uses both must write the full name.
 */
package pack.ala.ala_cloudrun.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import app.core.common.mvp.base.BasePresenter;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.widget.dialog.ConfirmDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;
import pack.ala.ala_cloudrun.widget.dialog.OnDialogClickListener;

/**
 * The base of the screens that keep their work in a presenter (the sport data screens): the
 * presenter is made and attached in onCreate and let go in onDestroy; messages, tips, the
 * spinner and toasts for the presenter to show.
 */
public abstract class BaseActivity extends pack.ala.ala_cloudrun.activity.BaseActivity {
    /**
     * The tip that no treadmill is connected.
     */
    public static final int TIP_NO_TREADMILL = 1;

    public Context context;
    public BasePresenter presenter;

    public abstract BasePresenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // createPresenter must not return null, because attachView is called on its result right
        // away.
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy so that the presenter stops reaching a screen that is
        // being torn down.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * A message with a confirm button, which calls the listener when there is one.
     */
    public void showMessage(String title, String message, boolean cancelable, OnDialogClickListener listener) {
        new MessageDialog(this).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setOnConfirmListener(listener).show();
    }

    public void showError(String errorString) {
        showMessage(getString(R.string.error), errorString, true, null);
    }

    public void showWarning(int messageRes) {
        showMessage(getString(R.string.alert), getString(messageRes), true, null);
    }

    /**
     * A tip (TIP_NO_TREADMILL) whose confirm button calls the listener.
     */
    public void showTipDialog(int tip, OnDialogClickListener listener) {
        if (tip != TIP_NO_TREADMILL) {
            // Any other tip number fails at once, so a caller that passes a wrong value finds out
            // on the first call.
            throw new IllegalArgumentException("no tip " + tip);
        }
        new ConfirmDialogBuilder(this).setMessage(R.string.tip_no_treadmill).setPositiveText(R.string.tip_bind_treadmill)
                .setNegativeText(R.string.cancel).setOnConfirmListener(listener).show();
    }

    /**
     * The app's spinner, which has no text: callers pass "".
     */
    public void showLoading(boolean show, String message) {
        // The message is not used; since show and hide go through the parent, repeated true calls
        // keep one spinner and a single false hides it.
        if (show) {
            showProcessDialog();
        } else {
            dismissProcessDialog();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
