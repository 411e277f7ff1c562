/*
 * Implements many callback interfaces in one class, with an integer kind choosing the behaviour
 * inside the methods that switch on it. accept logs stream errors or discards values, apply maps
 * values to strings, Flowables or an empty Maybe, test filters values, and onApplyWindowInsets
 * pads views by the system-bar insets. The other methods ignore kind: get probes hardware bitmap
 * copying, create builds the Firebase installations component, hasChanged is always false and the
 * consent-failure and success listeners do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.util.GlideSuppliers;
import com.google.common.collect.Lists;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.List;
import java.util.Objects;


public final class MultiRoleCallback implements OnSuccessListener, ComponentCreator, Consumer, ConsentInformation.OnConsentInfoUpdateFailureListener,
        Function, GlideSuppliers.GlideSupplier, OnApplyWindowInsetsListener, Predicate, LayoutCheck, ErrorConsumer {
    /**
     * Each method casts its argument to the type its kind expects, so pairing a kind with the
     * wrong stream or call site throws ClassCastException.
     */
    public final int kind;

    public MultiRoleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        switch (this.kind) {
            // Kinds 19 and 21 only cast the value and drop it; kind 24 reads the item count and
            // discards it.
            case 19: {
                String msg = (String) item;
                return;
            }
            case 21: {
                Boolean flag = (Boolean) item;
                return;
            }
            case 24: {
                ItemSource source = (ItemSource) item;
                source.getItems().size();
                return;
            }
            case 25:
                // String concatenation turns a null error message into the text null rather than
                // failing.
                AppLog.error("Service fetch error: " + ((Throwable) item).getMessage());
                return;
            case 26:
                AppLog.error("Cache write error: " + ((Throwable) item).getMessage());
                return;
            // Any kind other than 19, 21, 24, 25 and 26 lands here and treats the item as a
            // Throwable.
            default:
                AppLog.error("Impression store read fail: " + ((Throwable) item).getMessage());
                return;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 6: {
                ValuePair pair = (ValuePair) value;
                // For example a pair with first "size" and second 3 yields "size: 3".
                return pair.first + ": " + pair.second;
            }
            case 14: {
                CampaignsHolder holder = (CampaignsHolder) value;
                // load runs before data.values is read; Lists.transform wraps the values lazily,
                // so the Mapper with kind 29 runs per element as the Flowable emits.
                holder.load();
                return Flowable.fromIterable(Lists.transform(holder.data.values, new Mapper(29)));
            }
            case 16:
                return ((Convertible) value).convert();
            case 17: {
                List list = (List) value;
                // A null list fails here with the message source is null instead of inside
                // Flowable.
                Objects.requireNonNull(list, "source is null");
                return Flowable.fromIterable(list);
            }
            case 18:
                return ((Describable) value).describe();
            // Every other kind drops the error and maps it to Maybe.empty().
            default: {
                Throwable error = (Throwable) value;
                return Maybe.empty();
            }
        }
    }

    @Override
    public boolean hasChanged(int currentCount, int currentPage, int gridCountLandscape, int gridCountPortrait, int maxPage) {
        return false;
    }

    // True on API 34 devices where copying a bitmap to the hardware config fails.
    @Override
    public Object get() {
        int sdk = Build.VERSION.SDK_INT;
        boolean copyFailed = false;
        if (sdk == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // A 1x1 ALPHA_8 bitmap is the probe; both it and any copy are recycled, and only
            // whether the copy was null is kept. Other API levels return false without probing.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            Bitmap copy = bitmap.copy(Bitmap.Config.HARDWARE, false);
            bitmap.recycle();
            if (copy == null) {
                copyFailed = true;
            }
            if (copy != null) {
                copy.recycle();
            }
        }
        return copyFailed;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 9: {
                // All kinds apply the same insets as view padding. The insets are returned
                // unchanged, so they still reach later listeners.
                Insets values = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(values.left, values.top, values.right, values.bottom);
                return insets;
            }
            case 10: {
                Insets values = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(values.left, values.top, values.right, values.bottom);
                return insets;
            }
            case 12: {
                Insets values = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(values.left, values.top, values.right, values.bottom);
                return insets;
            }
            default: {
                Insets values = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(values.left, values.top, values.right, values.bottom);
                return insets;
            }
        }
    }

    @Override
    public Object create(ComponentLookup container) {
        // Delegates to the Firebase installations registrar for every kind.
        return FirebaseInstallationsRegistrar.create(container);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError consentError) {
    }

    @Override
    public void onSuccess(Object message) {
    }

    @Override
    public boolean test(Object nonNull) {
        boolean flag;
        // Kind 22 and every other kind except 23 return the negated Boolean, so true gives false;
        // a null value fails when unboxed.
        switch (this.kind) {
            case 22:
                flag = (Boolean) nonNull;
                break;
            case 23: {
                LabeledItem item = (LabeledItem) nonNull;
                // TextUtils.isEmpty counts null as empty, so a missing label or detail text
                // rejects the item.
                return !TextUtils.isEmpty(item.label) && !TextUtils.isEmpty(item.detail.text);
            }
            default:
                flag = (Boolean) nonNull;
                break;
        }
        return !flag;
    }
}
