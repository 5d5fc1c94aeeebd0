/*
 * Binds the receipt customer block to typed fields: a LinearLayout root whose children include an
 * image, a details LinearLayout and three text views for name, email and phone. inflate creates
 * the tree from include_receipt_customer and hands it to bind. bind resolves the five children by
 * ID in a fixed order and builds the instance only when all are present. getRoot returns the root
 * LinearLayout, which has no public field of its own.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class IncludeReceiptCustomerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCustomer;

    @NonNull
    public final LinearLayout llCustomerDetails;

    @NonNull
    public final TextView tvCustomerEmail;

    @NonNull
    public final TextView tvCustomerName;

    @NonNull
    public final TextView tvCustomerPhone;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private IncludeReceiptCustomerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCustomer, @NonNull LinearLayout llCustomerDetails,
            @NonNull TextView tvCustomerEmail, @NonNull TextView tvCustomerName,
            @NonNull TextView tvCustomerPhone) {
        this.rootView = rootView;
        this.ivCustomer = ivCustomer;
        this.llCustomerDetails = llCustomerDetails;
        this.tvCustomerEmail = tvCustomerEmail;
        this.tvCustomerName = tvCustomerName;
        this.tvCustomerPhone = tvCustomerPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeReceiptCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params; the caller attaches getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeReceiptCustomerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach forced off, the inflated view stays the LinearLayout root that bind expects.
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.include_receipt_customer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeReceiptCustomerBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up ID, so a missing view can be reported by name.
        int id;
        // Each null lookup breaks out past the constructor. For example, a missing
        // tv_customer_email stops the search before name and phone are looked up.
        missingId: {
            id = R.id.iv_customer;
            ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomer == null) {
                break missingId;
            }

            id = R.id.ll_customer_details;
            LinearLayout llCustomerDetails = ViewBindings.findChildViewById(rootView, id);
            if (llCustomerDetails == null) {
                break missingId;
            }

            id = R.id.tv_customer_email;
            TextView tvCustomerEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerEmail == null) {
                break missingId;
            }

            id = R.id.tv_customer_name;
            TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerName == null) {
                break missingId;
            }

            id = R.id.tv_customer_phone;
            TextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerPhone == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException, even
            // after all five lookups succeed.
            return new IncludeReceiptCustomerBinding((LinearLayout) rootView, ivCustomer,
                    llCustomerDetails, tvCustomerEmail, tvCustomerName, tvCustomerPhone);
        }
        // Reaching here always means a break happened, so id names the first absent view and the
        // method throws instead of returning.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
