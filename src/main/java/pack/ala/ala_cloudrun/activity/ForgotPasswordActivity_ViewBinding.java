/*
 * Connects ForgotPasswordActivity's annotated fields to the views in its layout and routes six
 * views' clicks to onViewClicked, following Butter Knife's Unbinder contract. The constructor
 * looks up each required view by id under the given root and fails with a message naming the field
 * if a view is missing or of the wrong type. It keeps its own references to the clickable views so
 * unbind can detach their listeners. unbind clears every field on the activity and every listener,
 * and it may run only once.
 */
package pack.ala.ala_cloudrun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value means the bindings were already released.
     */
    private ForgotPasswordActivity target;

    /**
     * The clickable views are kept here because unbind nulls the activity's own fields but still
     * has to remove these views' listeners.
     */
    private View viewImageRandomCode;
    private View viewTextSubmit;
    private View viewTextBacking;
    private View viewTextSelectType;
    private View viewTextCountry;
    private View viewTextSendVerificationCode;

    /**
     * Binds against the window's decor view, so the layout must already be set. onCreate calls
     * setContentView before ButterKnife.bind for this reason.
     */
    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target parameter is final so the anonymous click listeners can call back into it.
     */
    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text only names the field in that error message.
        target.processRandomCode = Utils.findRequiredViewAsType(source, R.id.process_random_code, "field 'processRandomCode'", ProgressBar.class);
        // A view that is both a field and a click target is looked up once and then cast, so the
        // same instance serves the field and the listener.
        view = Utils.findRequiredView(source, R.id.image_random_code, "field 'imageRandomCode' and method 'onViewClicked'");
        target.imageRandomCode = Utils.castView(view, R.id.image_random_code, "field 'imageRandomCode'", ImageView.class);
        viewImageRandomCode = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not submit or
        // send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'editVerificationCode'", EditText.class);
        target.editVerificationEmail = Utils.findRequiredViewAsType(source, R.id.edit_verification_email, "field 'editVerificationEmail'", EditText.class);
        target.mTextCountDown = Utils.findRequiredViewAsType(source, R.id.text_count_down, "field 'mTextCountDown'", TextView.class);
        target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
        target.mLayoutMobile = Utils.findRequiredViewAsType(source, R.id.layout_mobile, "field 'mLayoutMobile'", ConstraintLayout.class);
        target.editForgotEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editForgotEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_select_type, "field 'mTextSelectType' and method 'onViewClicked'");
        target.mTextSelectType = Utils.castView(view, R.id.text_select_type, "field 'mTextSelectType'", TextView.class);
        viewTextSelectType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutVerification = Utils.findRequiredViewAsType(source, R.id.layout_verification, "field 'mLayoutVerification'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.text_send_verification_code, "field 'mTextSendVerificationCode' and method 'onViewClicked'");
        target.mTextSendVerificationCode = Utils.castView(view, R.id.text_send_verification_code, "field 'mTextSendVerificationCode'", TextView.class);
        viewTextSendVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_country, "field 'mTextCountry' and method 'onViewClicked'");
        target.mTextCountry = Utils.castView(view, R.id.text_country, "field 'mTextCountry'", TextView.class);
        viewTextCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_submit, "field 'textSubmit' and method 'onViewClicked'");
        target.textSubmit = Utils.castView(view, R.id.text_submit, "field 'textSubmit'", TextView.class);
        viewTextSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_backing, "field 'textBacking' and method 'onViewClicked'");
        target.textBacking = Utils.castView(view, R.id.text_backing, "field 'textBacking'", TextView.class);
        viewTextBacking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second unbind fails at once instead of working on references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the view hierarchy be collected even while the activity object
        // is still referenced.
        target.processRandomCode = null;
        target.imageRandomCode = null;
        target.editVerificationCode = null;
        target.editVerificationEmail = null;
        target.mTextCountDown = null;
        target.mEditMobile = null;
        target.mLayoutMobile = null;
        target.editForgotEmail = null;
        target.mTextSelectType = null;
        target.mLayoutVerification = null;
        target.mTextSendVerificationCode = null;
        target.mTextCountry = null;
        target.textSubmit = null;
        target.textBacking = null;

        // Removing the listeners stops these views from pointing back at the activity through the
        // anonymous listener classes.
        viewImageRandomCode.setOnClickListener(null);
        viewImageRandomCode = null;
        viewTextSelectType.setOnClickListener(null);
        viewTextSelectType = null;
        viewTextSendVerificationCode.setOnClickListener(null);
        viewTextSendVerificationCode = null;
        viewTextCountry.setOnClickListener(null);
        viewTextCountry = null;
        viewTextSubmit.setOnClickListener(null);
        viewTextSubmit = null;
        viewTextBacking.setOnClickListener(null);
        viewTextBacking = null;
    }
}
