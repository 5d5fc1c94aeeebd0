/*
 * Runs a content provider whose work is handed to a ProviderDelegate. getDelegateFactory returns a
 * factory that takes a Context, builds the payment-method-specs URI for that app's package, and
 * reflectively calls a (Context, Uri) constructor to create the delegate. The constructor comes
 * from ReflectionCache and is resolved only when nothing is cached. A failure inside the
 * constructor is rethrown as its cause when it has one, and any throwable escapes the lambda
 * unchanged through sneakyThrow.
 */
package com.stripe.cots.lpmuiplatform;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.protection.provider.DelegateFactory;
import com.s.ho.ProtoContentProvider;
import com.protection.provider.ProviderDelegate;
import com.protection.reflect.ReflectionCache;
import com.stripe.core.lpmuiplatform.PaymentMethodSpecsConstantsKt;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

public final class PaymentMethodSpecsContentProvider extends ProtoContentProvider {
    // Obfuscation counters; they do not affect the returned values.
    private static int stepCounter;
    private static int stepResult = 1;

    @NotNull
    private final DelegateFactory delegateFactory = context -> {
        try {
            // The URI is derived from the package name of the context passed in, not from a fixed
            // value.
            Uri ttpPaymentMethodSpecsUri = PaymentMethodSpecsConstantsKt.getTtpPaymentMethodSpecsUri(context.getPackageName());
            Object instance;
            try {
                // The array slots must follow the constructor's parameter order, Context at index
                // 0 and Uri at index 1. The order in which they are filled does not matter.
                Object[] constructorArgs = new Object[2];
                constructorArgs[1] = ttpPaymentMethodSpecsUri;
                constructorArgs[0] = context;
                // Uses the cached (Context, Uri) constructor of the delegate, resolving it when absent
                Object cachedConstructor = ReflectionCache.getCached(1712716313);
                // The Object[] is passed as newInstance's varargs array itself, so the constructor
                // receives exactly these two arguments.
                instance = ((Constructor) (cachedConstructor == null
                        ? ReflectionCache.resolve((char) (60563 - Gravity.getAbsoluteGravity(0, 0)),
                        42 - TextUtils.indexOf("", '0', 0), 54142 - Color.red(0), 2127755878, false, null,
                        new Class[]{Context.class, Uri.class}) : cachedConstructor)).newInstance(constructorArgs);
            } catch (Throwable e) {
                // Reflective construction wraps the constructor's own exception, so the cause is
                // thrown when present. A lookup or access failure with no cause is rethrown as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // If the resolved constructor builds some other type, this cast throws
            // ClassCastException, which the outer catch then passes on.
            ProviderDelegate delegate = (ProviderDelegate) instance;
            int state = PaymentMethodSpecsContentProvider.stepCounter;
            int low = state & 0xf;
            int mixed = state ^ 0xf | low;
            PaymentMethodSpecsContentProvider.stepResult = ((low & mixed) + (mixed | low)) % 128;
            return delegate;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw.
            throw sneakyThrow(thrown);
        }
    };

    @Override
    @NotNull
    public DelegateFactory getDelegateFactory() {
        int state = stepCounter;
        int next = (((state | 0x44) << 1) - (state ^ 0x44) - 1) % 128;
        stepResult = next;
        // The same factory field is returned on every call for a given provider instance.
        DelegateFactory factory = delegateFactory;
        stepCounter = ((next ^ 0x2d) + ((next & 0x2d) << 1)) % 128;
        return factory;
    }

    @Override
    public boolean onCreate() {
        // Startup is left entirely to ProtoContentProvider.
        return super.onCreate();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is,
        // whether checked or not.
        throw (T) thrown;
    }
}
