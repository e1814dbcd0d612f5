package savedstate;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * A view's saved state that keeps the state of its superclass.
 */
public abstract class SavedStateBase extends AbsSavedState {

    protected SavedStateBase(Parcelable superState) {
        super(superState);
    }

    protected SavedStateBase(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
